/*
 * Hosts a fragment that shows one filtered list (genre, artist or album media, or album images)
 * for a single Track, chosen by the page type passed in its arguments. createInstance packs the
 * page and track into a Bundle, onCreate reads them back, and onCreateView builds the matching
 * child fragment, sets the header title and sends the child to changePageContainer. A bookmark
 * check is then posted to a main-thread Handler, and it shows a bookmark button when the page is
 * not yet saved. Tapping that button confirms with a dialog, saves on a worker thread and posts
 * back to hide the button.
 */
package com.lorretor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.db.MySql;
import com.lorretor.image.ByAlbumImages;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.music.ByAlbumMedia;
import com.lorretor.music.ByArtistMedia;
import com.lorretor.music.ByGenreMedia;

public class MainNewWindow extends MainBase {

    /**
     * Both are read from the fragment arguments in onCreate and are needed by onCreateView, the
     * bookmark check and the save.
     */
    private Track mTrack;
    private Constant.Pages mPage;

    /**
     * Created on the thread that builds the fragment, so posted runnables, including results from
     * the save thread, run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private TextView mLogo;
    private ImageButton mBookmarkButton;
    /**
     * Holds the name chosen for the current page and is reused in the bookmark confirmation text;
     * it stays empty for page types the switch does not handle.
     */
    private String mTitle = "";

    @Override
    public void showSort() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before the super call so the layout picked here is in place when MainBase
        // builds the view.
        mLayout = R.layout.fragment_main_new_window;

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mMenuButton = (ImageButton) rootView.findViewById(R.id.menuButton);
        mLogo = (TextView) rootView.findViewById(R.id.logo);

        // Default icon, replaced below by a page-specific one for each handled page type.
        mMenuButton.setImageResource(R.drawable.ic_like);

        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        Fragment fragment = null;
        mTitle = "";

        // mPage must be non-null here, since a switch on a null enum throws. Page types not listed
        // leave fragment null, so the title and container are left unchanged.
        switch (mPage) {
            case MEDIA_GENRE:
                mMenuButton.setImageResource(R.drawable.ic_genre);
                // For genre pages, the track name itself is the genre key and the title.
                fragment = ByGenreMedia.createInstance(mTrack.getName());
                mTitle = mTrack.getName();
                break;
            case MEDIA_ARTIST:
                mMenuButton.setImageResource(R.drawable.ic_artist);
                mTitle = mTrack.getArtistName();
                fragment = ByArtistMedia.newInstance(mTrack.getArtistId(), mTrack.getArtistName());
                break;
            case MEDIA_ALBUM:
                mMenuButton.setImageResource(R.drawable.ic_album);
                mTitle = mTrack.getAlbumName();
                fragment = ByAlbumMedia.newInstance(mTrack.getAlbumId(), mTrack.getAlbumName());
                break;
            case IMAGES_ALBUM:
                mMenuButton.setImageResource(R.drawable.ic_album);
                mTitle = mTrack.getAlbumName();
                fragment = ByAlbumImages.newInstance(mTrack.getAlbumId(), mTrack.getAlbumName());
                break;
        }

        if (fragment != null) {
            setMyTitle(mTitle);
            changePageContainer(fragment);
        }

        mBookmarkButton = (ImageButton) rootView.findViewById(R.id.bookmarkButton);
        // Posted rather than run directly, so the database check runs after the view has been
        // returned and mBookmarkButton is set.
        mHandler.post(mBookmarkRunnable);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending check so it does not touch views after the fragment is gone.
        mHandler.removeCallbacks(mBookmarkRunnable);
        super.onDestroy();
    }

    // Shows the bookmark button only when the current page is not bookmarked yet
    private Runnable mBookmarkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                final Activity context = getActivity();
                // Runs on the main thread. A missing bookmark leaves the button in whatever
                // visibility the layout gives it.
                boolean result = MySql.checkIfBookmarkExist(context, mPage, mTrack);
                if (!result && mBookmarkButton != null) {
                    mBookmarkButton.setVisibility(View.VISIBLE);
                    mBookmarkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Activity context = getActivity();
                            if (context != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                String msg = context.getString(R.string.add_to_bookmark_msg) + mTitle + " ?";

                                builder.setTitle(R.string.add_to_bookmark_title);
                                builder.setMessage(msg);
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The insert runs off the main thread; only its boolean
                                        // result is sent back through mHandler to change the view.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final boolean result = MySql.addToBookmark(context, mPage, mTrack);
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The button is hidden only on a successful save, so
                                                        // a failed insert leaves it visible for another try.
                                                        if (result && mBookmarkButton != null) {
                                                            mBookmarkButton.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                });

                                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure in the check, such as a null activity, is printed and the button is
                // left unchanged.
                e.printStackTrace();
            }

        }
    };

    private void setMyTitle(String title) {
        mLogo.setText(title);
    }

    /**
     * The page goes in as Serializable and the track as Parcelable. These are the keys and types
     * onCreate reads back.
     */
    public static MainNewWindow createInstance(Constant.Pages page, Track data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXTRA_PAGE, page);
        bundle.putParcelable(Constant.EXTRA_TRACK, data);

        MainNewWindow fragment = new MainNewWindow();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getIntent();
        Bundle bundle = getArguments();

        // getArguments is null unless the fragment was built through createInstance, so other
        // construction paths fail here.
        mTrack = bundle.getParcelable(Constant.EXTRA_TRACK);
        mPage = (Constant.Pages) bundle.getSerializable(Constant.EXTRA_PAGE);
    }
}
