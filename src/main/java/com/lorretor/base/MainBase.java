/*
 * Base fragment for the app's top-level pages: it holds a toolbar with menu, filter, sort and
 * player-bar buttons, plus one overlay that shows either page navigation or actions on a
 * multi-selection. Every click goes to onClick. Each selection action first calls
 * hideSubMenuAndReturnInfo, which reads and clears the selection of the fragment in
 * R.id.conteiner. The action then works on the info's map, using keys as ids and values as file
 * paths. onCreateView must run before any click because it sets the view fields, and the host
 * activity must be a PlayerActivity because the player-bar methods cast to it.
 */
package com.lorretor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorretor.R;
import com.lorretor.adapter.FoldersAdapter;
import com.lorretor.adapter.MultiplySelectableCursorAdapter;
import com.lorretor.db.MySql;
import com.lorretor.favorite.MainFavorite;
import com.lorretor.folders.BaseFolders;
import com.lorretor.folders.MainFolders;
import com.lorretor.image.MainImage;
import com.lorretor.layout.MoveToOtherPlaylistBatchActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.MultiSelectInfo;
import com.lorretor.music.MainMusic;
import com.lorretor.search.MainSearch;
import com.lorretor.util.DirectoryChooserDialog;
import com.lorretor.util.MyUtils;
import com.lorretor.video.MainVideo;
import com.lorretor.views.MyEditText;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

public abstract class MainBase extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Newest-first order clause on the date_added column, available to subclasses.
	 */
	protected static final String sort = "date_added DESC";
	/**
	 * Layout inflated by onCreateView; subclasses can assign another one before the view is
	 * created, as long as it keeps the ids looked up there.
	 */
	protected int mLayout = R.layout.fragment_main;
	/**
	 * Set in onCreateView; the filter and sort buttons may be absent from a layout, so their
	 * listeners are only attached when found.
	 */
	protected ImageButton mMenuButton, mFilterButton, 
		mSortButton, mSwitchPlayerBar;

	protected AdapterView<SpinnerAdapter> mMenuSpinner;
	protected ArrayAdapter<String> mAdapterMenu, mAdapterType;
	protected Spinner mTypeSpinner;
	/**
	 * A single overlay holds either the navigation menu or the multi-select menu; hideSubMenu and
	 * isShowMenu use its visibility to tell whether one is open.
	 */
	protected FrameLayout mConteinerSubmenu;
	protected MyEditText mFilterEdit;
	protected Button mFilterClose;
	protected RelativeLayout mFilterSec;
	  /**
	   * Created and loaded in onCreate, shown from the settings item.
	   */
	  InterstitialAd mInterstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		// Page index saved for the running subclass: music 0, video 1, image 2, folders 3,
		// favorite 4, search 5. The check compares exact classes, so any other subclass stores 0,
		// the same as music.
		int value = 0;
		Class<? extends MainBase> clz = getClass();
		if( clz  == MainMusic.class)
			value = 0;
		else if( clz  == MainVideo.class)
			value = 1;
		else if( clz  == MainImage.class)
			value = 2;
		else if( clz  == MainFolders.class)
			value = 3;
		else if( clz  == MainFavorite.class)
			value = 4;
		else if( clz  == MainSearch.class)
			value = 5;
		MyUtils.putPrefInt(getActivity(), Constant.SELECTED_PAGE, value);
		 requestInterstitial();
	}
	 /**
	  * A new ad object is made on every onCreate; loading is asynchronous, so the settings item
	  * checks isLoaded before showing it.
	  */
	 private void requestInterstitial() {
		  mInterstitialAd = new InterstitialAd(getActivity());
		  mInterstitialAd.setAdUnitId(getString(R.string.adUnitId_intersitial));
		  mInterstitialAd.loadAd(new AdRequest.Builder().build());
		 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuButton:
			showMenu();
			break;
		case R.id.switchPlayerBar:
			switchPlayerBar();
			break;
		case R.id.menuMusic:
			hideMenuAndChangePage(new MainMusic());
			break;
		case R.id.menuVideo:
			hideMenuAndChangePage(new MainVideo());
			break;
		case R.id.menuImager:
			hideMenuAndChangePage(new MainImage());
			break;
		case R.id.menuFolders:
			hideMenuAndChangePage(new MainFolders());
			break;
		case R.id.menuFavorite:
			hideMenuAndChangePage(new MainFavorite());
			break;
		case R.id.menuSearch:
			hideMenuAndChangePage(new MainSearch());
			break;
		// Settings opens first and the ad shows on top only if it has finished loading. The
		// listener requests a new ad when one closes, so a later tap can find one ready.
		case R.id.menuSetting:
			hideMenu();
			startActivity(new Intent(getActivity(), SettingsActivity.class));
        	 if (mInterstitialAd.isLoaded()) {
        		    mInterstitialAd.show();
        		  }
        	 mInterstitialAd.setAdListener(new AdListener() {
        		    @Override
        		    public void onAdClosed() {
        		    	  super.onAdClosed();
        		    	 mInterstitialAd.loadAd(new AdRequest.Builder().build());
        		    }
        		  });
			break;
		case R.id.menuShare:
			menuShare();
			break;
		case R.id.menuLike:
			menuLike();
			break;
		case R.id.menuMoveToPlaylist:
			menuMoveToPlaylist();
			break;
		case R.id.menuMoveToFolder:
			// The toast appears before the folder is chosen, because the action waits for the
			// directory dialog.
			Toast.makeText(getActivity(), R.string.move_to_folder,Toast.LENGTH_SHORT).show();
			menuMoveToFolder();
			break;
		case R.id.menuCopyToFolder:
			Toast.makeText(getActivity(), R.string.copy_to_folder,Toast.LENGTH_SHORT).show();
			menuCopyToFolder();
			break;
		case R.id.menuCreateArchive:
			Toast.makeText(getActivity(), R.string.create_zip_files, Toast.LENGTH_SHORT).show();
			menuCreateArchive();
			break;
		case R.id.menuDelete:
			menuDelete();
			break;
		case R.id.filterButton:
			showFilter();
			break;
		case R.id.sortButton:
			showSort();
			break;
		case R.id.filterClose:
			hideFilter();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the menu, then takes the current page's selection info and clears the adapter's
	 * selection. It returns null when the content fragment is neither a DBFragment nor a
	 * BaseFolders, or its adapter is null; every caller skips its action in that case.
	 */
	private MultiSelectInfo hideSubMenuAndReturnInfo() {
		MultiSelectInfo result = null;
		hideMenu();
		Fragment frag = getFragmentManager().findFragmentById(
				R.id.conteiner);
		if (frag instanceof DBFragment) {
			MultiplySelectableCursorAdapter adapter = ((DBFragment) frag)
					.getAdapter();
			if (adapter != null) {
				MultiSelectInfo info = adapter.getSelectedInfo();
				adapter.clearSelection();
				// Every action logs under this same tag.
				Log.i("menuDelete()", info.toString());
				result = info;
			}
		} else if (frag instanceof BaseFolders) {
			FoldersAdapter adapter = ((BaseFolders) frag)
					.getAdapter();
			if (adapter != null) {
				MultiSelectInfo info = adapter.getSelectedInfo();
				adapter.clearSelection();
				Log.i("menuDelete()", info.toString());
				result = info;
			}
		}
		return result;
	}

	/**
	 * Returns true when something was dismissed: either the open overlay, whose selection is
	 * cleared without being read, or a visible player bar. Returns false when nothing was open.
	 */
	public boolean hideSubMenu() {
		boolean result = false;
		if (mConteinerSubmenu.getVisibility() == View.VISIBLE) {
			hideMenu();
			result = true;
			Fragment frag = getFragmentManager().findFragmentById(
					R.id.conteiner);
			if (frag instanceof DBFragment) {
				MultiplySelectableCursorAdapter adapter = ((DBFragment) frag)
						.getAdapter();
				if (adapter != null) {
					adapter.clearSelection();
				}
			} else if (frag instanceof BaseFolders) {
				FoldersAdapter adapter = ((BaseFolders) frag)
						.getAdapter();
				if (adapter != null) {
					adapter.clearSelection();
				}
			}
		} 
		// hide player bar if it showes
		if (hidePlayerBar())
			result = true;
		return result;
	}

	
	/**
	 * The whole selection goes to one batch call; on the favorite page the same button shows the
	 * unlike icon.
	 */
	private void menuLike() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			MySql.removeAddFavoriteBatch(getActivity(), info);
		}
	}

	/**
	 * Deletion runs only from the OK button of a confirmation dialog. With three items selected,
	 * the message reads the remove text, then 3, then the items text and a question mark.
	 */
	private void menuDelete() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			final Activity ctx = getActivity();
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx );
			String str = ctx.getString(R.string.remove_from_phone);
			builder.setTitle(str);
			builder.setMessage(str + " " + info.getmSelectedIds().size() + " " + ctx.getString(R.string.items) +" ?");
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							MySql.removeMedia(getActivity().getApplicationContext(), info);
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
	}

	private void menuMoveToPlaylist() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			final Activity ctx = getActivity();
			// Joins the ids with commas and no trailing comma, because a comma is added only while
			// ++i is still below the size: ids a, b, c give "a,b,c", and an empty selection gives
			// "". The order follows the map's key iteration.
			ArrayList<String> idsSet = new ArrayList<String>(  info.getmSelectedIds().keySet() );
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < idsSet.size() ;) {
				String string = idsSet.get(i);
				sb.append(string);
				if(++i < idsSet.size())
					sb.append(",");
			}
			MediaType type = info.getmMediaType();
			Intent intent = new Intent(ctx,
					MoveToOtherPlaylistBatchActivity.class)
					.putExtra("ids", sb.toString())
					.putExtra("type", type.name())
					.putExtra("size", "" + idsSet.size());
			// The result comes back under REQUEST_MOVE_TO_PLAYLIST.
			startActivityForResult(intent, Constant.REQUEST_MOVE_TO_PLAYLIST);
		}
	}

	private void menuMoveToFolder() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			// Each id stays paired with its path because moveToFoler receives both. The list is
			// built before the dialog opens, so the callback works on this snapshot.
			final ArrayList<Pair<String, String>> paths = new ArrayList<Pair<String, String>>();
			for (Map.Entry<String, String> e : info.getmSelectedIds().entrySet()) {
				paths.add(
						Pair.create(e.getKey(), e.getValue())
						);
			}
			DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog(
					getActivity(), new DirectoryChooserDialog.ChosenDirectoryListener() {

						@Override
						public void onChosenDir(String chosenDir) {
							
							Log.i("onChosenDir()", "" + chosenDir);
							MyUtils.moveToFoler(getActivity(), chosenDir, paths);
						}
			});
			directoryChooserDialog.chooseDirectory();
		}
	}

	private void menuCopyToFolder() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			// Copying needs only the paths, so the ids are dropped.
			final ArrayList<String> paths = new ArrayList<String>(info.getmSelectedIds().values());
			DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog(
					getActivity(), new DirectoryChooserDialog.ChosenDirectoryListener() {

						@Override
						public void onChosenDir(String chosenDir) {
							
							Log.i("onChosenDir()", "" + chosenDir);
							MyUtils.copyToFoler(getActivity(), chosenDir, paths);
						}
			});
			directoryChooserDialog.chooseDirectory();
			
		}
	}

	/**
	 * Two steps: choose a directory, then name the archive in a dialog prefilled with a
	 * yyyy-MM-dd-HH-mm-ss timestamp of the moment the directory was chosen.
	 */
	private void menuCreateArchive() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			final Activity context = getActivity();
			final ArrayList<String> paths = new ArrayList<String>(info.getmSelectedIds().values());
			DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog(
					getActivity(), new DirectoryChooserDialog.ChosenDirectoryListener() {

						@Override
						public void onChosenDir(final String chosenDir) {
							Log.i("onChosenDir()", "" + chosenDir);
							LayoutInflater li = LayoutInflater.from(context);
							View view = li.inflate(
									R.layout.dialog_name, null);
							final MyEditText name = (MyEditText) view
									.findViewById(R.id.name);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
							String strDate = sdf.format(new Date()); 
							name.setText(strDate);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(R.string.title_name);
							builder.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											String titleNew = name.getText()
													.toString();
											// An emptied name falls back to a fresh timestamp
											// taken when OK is pressed, so the archive name is
											// never empty.
											if (TextUtils.isEmpty(titleNew)) {
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
												String strDate = sdf.format(new Date()); 
												titleNew = strDate;
											}
											MyUtils.createZip(
													getActivity(), chosenDir,
													paths, titleNew);
										}
									});
							builder.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							AlertDialog ad = builder.create();
							// The view is attached to the created dialog before it is shown.
							ad.setView(view);
							ad.show();
						}
					});
			directoryChooserDialog.chooseDirectory();
		}
	}

	/**
	 * The MIME type comes from the media type. For ALL_TYPES it is guessed from each file name:
	 * names with no known type add nothing. Two or more distinct types lead to an offer to share a
	 * zip, exactly one is used as the type, and none leaves the intent without a type.
	 */
	private void menuShare() {
		final MultiSelectInfo info = hideSubMenuAndReturnInfo();
		if( info != null) {
			ArrayList<Uri> files = new ArrayList<Uri>();
			Collection<String> filesToSend = info.getmSelectedIds().values();
			MediaType type = info.getmMediaType();
			final Activity ctx = getActivity();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share files.");
			switch (type) {
			case MUSIC:
				intent.setType("audio/*");
				break;
			case VIDEO:
				intent.setType("video/*");
				break;
			case PHOTO:
				intent.setType("image/*");
				break;
			case ALL_TYPES:
				String typeFile = null;
				HashSet<String> types = new HashSet<String>();
				for (String uriFIle : filesToSend) {
					typeFile = URLConnection.guessContentTypeFromName(uriFIle);
					if (!TextUtils.isEmpty(typeFile)) {
						types.add(typeFile);
					}
				}
				// For example, two files with the same extension yield one type and are shared
				// directly, while a sound file and a picture yield two types and go through the
				// zip dialog.
				if (types.size() > 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.share_zip_archive);
					builder.setMessage(R.string.share_zip_archive_msg);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// create zip and share
				                           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				                           String strDate = sdf.format(new Date()); 
				                           // The zip is named share_ followed by the timestamp.
				                           String titleNew = "share_" + strDate;
										ArrayList<String> paths = new ArrayList<String>(info.getmSelectedIds().values());
										MyUtils.createZipAndShare(ctx, paths, titleNew);
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog dlg = builder.create();
					dlg.show();
					// Returning skips the direct share; createZipAndShare sends the archive
					// instead.
					return;
				} else {
					if (types.size() == 1) {
						typeFile = types.iterator().next();
					}
					Log.i("typeFile", "" + typeFile);
					if(!TextUtils.isEmpty(typeFile))
					intent.setType(typeFile);
				}
				break;
			default:
				break;
			}

			Log.i("menuShare", "" + filesToSend.toString());

			for (String path : filesToSend) {
				final File file = new File(path);
				// Each path becomes a file URI in the order of the map's values.
				final Uri uri = Uri.fromFile(file);
				files.add(uri);
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			// The intent is started only if something can handle it; otherwise a toast tells the
			// user sharing is not possible.
			if (MyUtils.isCanLaunchIntent(ctx, intent)) {
				startActivity(intent);
			} else {
				Toast.makeText(ctx, R.string.cannot_share, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Empties and fades out the overlay and also hides the player bar, so every menu close puts
	 * the bar away too.
	 */
	private void hideMenu() {
		mConteinerSubmenu.removeAllViews();
		MyUtils.setFadeOut(mConteinerSubmenu);
		hidePlayerBar();
	}

	private void hideMenuAndChangePage(BaseFragment frag) {
		hideMenu();
		changeMainPage(frag);
	}

	private boolean isShowMenu() {
		return (mConteinerSubmenu.getVisibility() == View.VISIBLE);
	}

	/**
	 * Rebuilds the navigation menu on each open and routes every item to this fragment's onClick.
	 */
	private void showMenu() {
		mConteinerSubmenu.removeAllViews();
		View menu = getActivity().getLayoutInflater().inflate(R.layout.menu,
				null);
		View menuFolders = menu.findViewById(R.id.menuFolders);
		View menuSettings = menu.findViewById(R.id.menuSetting);

		View menuMusic = menu.findViewById(R.id.menuMusic);
		View menuVideo = menu.findViewById(R.id.menuVideo);
		View menuImage = menu.findViewById(R.id.menuImager);
		View menuFavorite = menu.findViewById(R.id.menuFavorite);
		View menuSearch = menu.findViewById(R.id.menuSearch);

		menuFolders.setOnClickListener(this);
		menuSettings.setOnClickListener(this);
		
		menuMusic.setOnClickListener(this);
		menuVideo.setOnClickListener(this);
		menuImage.setOnClickListener(this);
		menuFavorite.setOnClickListener(this);
		menuSearch.setOnClickListener(this);

		mConteinerSubmenu.addView(menu);
		MyUtils.setFadeIn(mConteinerSubmenu);
	}

	/**
	 * The multi-select menu is rebuilt on each call. Only on MainFavorite does the like button get
	 * the unlike icon and the move-to-playlist item become visible with a listener; on other pages
	 * that item gets no listener here.
	 */
	public void showSubMenu() {
		MyUtils.vibrate(getActivity(), 100);
		mConteinerSubmenu.removeAllViews();
		View menu = getActivity().getLayoutInflater().inflate(
				R.layout.menu_multiselect, null);
		View menuLike = menu.findViewById(R.id.menuLike);
		View menuDelete = menu.findViewById(R.id.menuDelete);
		View menuShare = menu.findViewById(R.id.menuShare);
		View menuMoveToPlaylist = menu.findViewById(R.id.menuMoveToPlaylist);
		View menuMoveToFolder = menu.findViewById(R.id.menuMoveToFolder);
		View menuCopyToFolder = menu.findViewById(R.id.menuCopyToFolder);
		View menuCreateArchive = menu.findViewById(R.id.menuCreateArchive);

		menuCreateArchive.setOnClickListener(this);
		menuCopyToFolder.setOnClickListener(this);
		menuMoveToFolder.setOnClickListener(this);
		menuDelete.setOnClickListener(this);
		menuShare.setOnClickListener(this);
		menuLike.setOnClickListener(this);
		if (getClass() == MainFavorite.class) {
			((ImageButton) menuLike).setImageResource(R.drawable.ic_unlike);
			menuMoveToPlaylist.setVisibility(View.VISIBLE);
			menuMoveToPlaylist.setOnClickListener(this);
		}
		mConteinerSubmenu.addView(menu);
		MyUtils.setFadeIn(mConteinerSubmenu);
	}

	/**
	 * Called when the sort button is clicked; each page supplies its own sort UI.
	 */
	protected abstract void showSort();

	/**
	 * The player bar is hidden first so it does not sit alongside the filter row.
	 */
	private void showFilter() {
		hidePlayerBar();
		MyUtils.setFadeIn(mFilterSec);
	}

	/**
	 * The filter text is not cleared, so the content keeps its last filter after the row fades
	 * out.
	 */
	private void hideFilter() {
		MyUtils.setFadeOut(mFilterSec);
		MyUtils.hideQwuerty(getActivity(), mFilterEdit);
	}

	/**
	 * Returns true only when the bar was visible and has been faded out; a missing bar or a hidden
	 * one returns false. The toggle icon is reset to its open state.
	 */
	protected boolean hidePlayerBar() {
		boolean result = false;
		PlayerActivity playerActivity = getPlayerActivity();
		LinearLayout playerBar = playerActivity.getPlayerBar();
		if( playerBar != null) {
		if (playerBar.getVisibility() == View.VISIBLE) {
			result = true;
			MyUtils.setFadeOut(playerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
		}
		}
		return result;
	}

	/**
	 * The cast fails with ClassCastException if the host is not a PlayerActivity.
	 */
	private PlayerActivity getPlayerActivity() {
		return (PlayerActivity)getActivity();
	}
	
	/**
	 * Toggles the bar; the icon always shows the action the next tap will take.
	 */
	protected void switchPlayerBar() {
		PlayerActivity playerActivity = getPlayerActivity();
		LinearLayout playerBar = playerActivity.getPlayerBar();
		if( playerBar != null) {
		if (playerBar.getVisibility() == View.VISIBLE) {
			MyUtils.setFadeOut(playerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_open_bar);
		} else {
			MyUtils.setFadeIn(playerBar);
			mSwitchPlayerBar.setImageResource(R.drawable.ic_close_bar);
		}
		}
	}

	/**
	 * Swaps the inner content area R.id.conteiner through the activity's fragment manager; a null
	 * fragment is ignored.
	 */
	@Override
	protected void changePage(Fragment fragment) {
		Log.i("changePage", "changePage");
			if (fragment != null) {
				FragmentManager fm = getActivity().getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.conteiner, fragment).commit();
			}
	}

	/**
	 * Each keystroke sends the whole current text to the content fragment's filter. Fragments that
	 * are neither DBFragment nor BaseFolders get nothing.
	 */
	protected void initFilter() {
		mFilterEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	Fragment frag = getActivity().getFragmentManager().findFragmentById(R.id.conteiner);
            	if (frag instanceof DBFragment) {
					((DBFragment) frag).filter(s.toString());
				} else if (frag instanceof BaseFolders) {
					((BaseFolders) frag).filter(s.toString());
				} 
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}
	
	/**
	 * Looks up the views, starts with the overlay and the filter row faded out, and wires the
	 * listeners. The player-bar button, the menu button and the overlay are assumed to exist; the
	 * other views are null-checked.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(mLayout, container, false);
		mSwitchPlayerBar = (ImageButton) rootView.findViewById(R.id.switchPlayerBar);
		mMenuButton = (ImageButton) rootView.findViewById(R.id.menuButton);
		mFilterButton = (ImageButton) rootView.findViewById(R.id.filterButton);
		mSortButton = (ImageButton) rootView.findViewById(R.id.sortButton);
		mConteinerSubmenu = (FrameLayout) rootView
				.findViewById(R.id.conteinerSubmenu);
		MyUtils.setFadeOut(mConteinerSubmenu);
		mFilterEdit = (MyEditText) rootView.findViewById(R.id.filterEdit);
		mFilterClose = (Button) rootView.findViewById(R.id.filterClose);
		mFilterSec = (RelativeLayout) rootView.findViewById(R.id.filterSec);
		MyUtils.setFadeOut(mFilterSec);
		mSwitchPlayerBar.setOnClickListener(this);
		mMenuButton.setOnClickListener(this);
		// A click listener makes the overlay clickable, so taps on its background do not reach
		// views beneath it. onClick has no case for its id, so such taps do nothing else.
		mConteinerSubmenu.setOnClickListener(this);
		if( mFilterEdit != null)
			initFilter();
		if (mFilterClose != null)
			mFilterClose.setOnClickListener(this);
		if (mFilterButton != null)
			mFilterButton.setOnClickListener(this);
		if (mSortButton != null)
			mSortButton.setOnClickListener(this);
		Log.i("onCreateView", "");
		return rootView;
	}

	/**
	 * The new page takes the place of whatever fragment sits in R.id.main; a null fragment is
	 * ignored.
	 */
	protected void changeMainPage(Fragment fragment) {
		if (fragment != null) {
			Log.i("changeMainPage", "" +fragment.getClass().getSimpleName());
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.main, fragment).commit();
		}
	}
}
