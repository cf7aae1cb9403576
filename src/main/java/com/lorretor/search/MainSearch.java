/*
 * Runs the media search screen. A spinner picks the kind of media (music, video, images or all
 * files), the auto-complete field suggests matching titles from MediaStore as the user types, and
 * a search swaps in a result fragment for that kind through changePage. A search can start from
 * the button, the keyboard search action, a tapped suggestion or a picked voice match. The shared
 * state is mCurrentTypePosition: each spinner selection stores it in preferences, rebuilds the
 * suggestion adapter and reloads results. The same value then chooses both the suggestion query
 * URI and the result fragment class.
 */
package com.lorretor.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.adapter.SearchCursorAdapter;
import com.lorretor.adapter_spinner.SpinnerSearchAdapter;
import com.lorretor.base.DBFragment;
import com.lorretor.base.MainBase;
import com.lorretor.model.Constant;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

public class MainSearch extends MainBase {
    /**
     * Request code that lets onActivityResult tell the speech recognizer's reply apart from other
     * results.
     */
    private static final int REQUEST_VOICE_SEARCH = 20;
    private AutoCompleteTextView mAutocompleteSearch;
    private Button mSearchButton;
    private SimpleCursorAdapter mAutocompleteSearchAdapteer;
    /**
     * Selected spinner index: 0 music, 1 video, 2 images, 3 all files. It must match the order of
     * the data array in initSpinnerType and the switches in getSearchCursor and getSearchFragment.
     */
    private int mCurrentTypePosition;
    /**
     * Kept in a field because the list's item listener is created before the dialog exists and
     * needs it later to dismiss the dialog after a pick.
     */
    private AlertDialog ad = null;
    private Fragment mSearchFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base onCreateView call so the value is already in place when that
        // call runs.
        mLayout = R.layout.fragment_main_search;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
        mMenuButton = (ImageButton) rootView.findViewById(R.id.menuButton);
        mSearchButton = (Button) rootView.findViewById(R.id.searchButton);
        mMenuButton.setImageResource(R.drawable.ic_search);
        mAutocompleteSearch = (AutoCompleteTextView) rootView.findViewById(R.id.searchEdit);

        mMenuButton.setOnClickListener(this);
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        // Only IME_ACTION_SEARCH is consumed (returns true); any other editor action returns false
        // and keeps its default handling.
        mAutocompleteSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnValue = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    returnValue = true;
                }
                return returnValue;
            }
        });

        //  voice search
        initVoiceSearch(rootView);

        // Must run after mAutocompleteSearch is bound, because the spinner's selection listener
        // reads its text and calls initSearch, which sets its adapter.
        initSpinnerType();
        return rootView;
    }

    private void initVoiceSearch(View rootView) {
        ImageButton voiceButton = (ImageButton) rootView.findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free-form model with a localized prompt; the recognizer's answer comes back to
                // onActivityResult under REQUEST_VOICE_SEARCH.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
                startActivityForResult(intent, REQUEST_VOICE_SEARCH);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled recognition and other request codes are ignored without feedback.
        if (requestCode == REQUEST_VOICE_SEARCH && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Each recognized alternative becomes one row, and picking one fills the field and
            // searches as if it had been typed. A null or empty match list shows a "nothing found"
            // toast instead.
            if (matches != null && matches.size() > 0) {
                Activity context = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                ListView listView = new ListView(context);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, matches);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String query = (String) parent.getItemAtPosition(position);
                        mAutocompleteSearch.setText(query);
                        performSearch();
                        // ad is assigned below before show() is called, so it is set by the time a
                        // row can be tapped.
                        ad.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad = builder.create();
                // The list is attached after create() so it becomes the dialog body above the
                // cancel button.
                ad.setView(listView);
                ad.show();
                Log.i("REQUEST_VOICE_SEARCH", matches.toString());
            } else {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the suggestion adapter for the current type. It first passes a null cursor to the
     * old adapter, which closes that adapter's cursor. The new adapter starts with no cursor; its
     * rows come from getSearchCursor each time the field filters. The converter supplies the title
     * text that is put into the field when a suggestion is chosen.
     */
    protected void initSearch() {
        final String title = getTitleColumn();
        final String mime = getMimeColumn();
        if (mAutocompleteSearchAdapteer != null) {
            mAutocompleteSearchAdapteer.changeCursor(null);
        }
        mAutocompleteSearchAdapteer = new SearchCursorAdapter(
                getActivity(),
                mCurrentTypePosition,
                R.layout.row_search_dropdoun,
                null,
                new String[]{title},
                new int[]{R.id.title},
                title, mime
        );
        mAutocompleteSearchAdapteer.setDropDownViewResource(R.layout.row_search_dropdoun);
        mAutocompleteSearch.setAdapter(mAutocompleteSearchAdapteer);
        // By the time this runs the converter has written the chosen title into the field, so
        // performSearch searches for that title.
        mAutocompleteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performSearch();
            }
        });
        mAutocompleteSearchAdapteer.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return getSearchCursor(constraint, title, mime);
            }
        });
        mAutocompleteSearchAdapteer.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // Looked up by name rather than position; the projection is _id, title, mime in
                // that order.
                int index = cursor.getColumnIndex(title);
                return cursor.getString(index);
            }
        });
    }

    /**
     * Returns "title" for every position, since all cases fall through to default.
     */
    private String getTitleColumn() {
        String columnName = "title";
        switch (mCurrentTypePosition) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                columnName = "title";
        }
        return columnName;
    }

    /**
     * Returns "mime_type" for every position, since all cases fall through to default.
     */
    private String getMimeColumn() {
        String columnName = "mime_type";
        switch (mCurrentTypePosition) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                columnName = "mime_type";
        }
        return columnName;
    }

    /**
     * Builds the suggestion cursor: it picks the external collection URI by type and matches the
     * title column with LIKE. Positions other than 0 to 3 fall back to the audio collection.
     */
    private Cursor getSearchCursor(CharSequence constraint, String titleColumn, String mimeColumn) {
        Cursor cursor = null;
        String title = titleColumn;
        String mime = mimeColumn;
        Uri mediaUri;
        String where = "";
        String[] whereVal;

        switch (mCurrentTypePosition) {
            case 0:
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case 1:
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                mediaUri = MediaStore.Files.getContentUri("external");
                break;
            default:
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
        }

        where = title + " LIKE ? ";
        // Example: typing "sun" gives the pattern "%sun%", which matches any title containing
        // "sun".
        whereVal = new String[]{"%" + constraint + "%"};

        String[] contactsProjection = {
                "_id",
                title,
                mime
        };

        // For all files, results are limited to video, audio and image MIME types. The trailing
        // space after the first "?" keeps "AND" separate. The arguments bind in placeholder order:
        // the title pattern first, then the three MIME prefixes.
        if (mCurrentTypePosition == 3) {
            where += "AND (mime_type LIKE ? OR mime_type LIKE ? OR mime_type LIKE ?)";
            whereVal = new String[]{"%" + constraint + "%", "video%", "audio%", "image%"};
        }

        // The adapter takes this cursor and closes it when changeCursor replaces it.
        cursor = getActivity()
                .getContentResolver()
                .query(mediaUri, contactsProjection, where, whereVal, null);

        return cursor;
    }

    /**
     * Releases the suggestion cursor, reads the typed text, hides the keyboard, then shows the
     * result fragment for the current type.
     */
    private void performSearch() {
        if (mAutocompleteSearchAdapteer != null) {
            mAutocompleteSearchAdapteer.changeCursor(null);
        }
        String query = mAutocompleteSearch.getText().toString();
        MyUtils.hideQwuerty(getActivity(), mAutocompleteSearch);
        Fragment mediaFragment = getSearchFragment(query);
        changePage(mediaFragment);
    }

    /**
     * Maps the spinner position to a result fragment built with the query; any position outside 0
     * to 3 returns null.
     */
    private Fragment getSearchFragment(String query) {
        DBFragment mediaFragment=null;
        switch (mCurrentTypePosition) {
            case 0:
                mediaFragment = SearchMusic.createInstance(query);
                break;
            case 1:
                mediaFragment = SearchVideo.createInstance(query);
                break;
            case 2:
                mediaFragment = SearchImage.createInstance(query);
                break;
            case 3:
                mediaFragment = SearchAllTypes.createInstance(query);
                break;
        }
        return mediaFragment;
    }

    /**
     * The entry order here defines the positions 0 to 3 used by every switch in this class.
     */
    protected void initSpinnerType() {
        String[] data = {getString(R.string.music), getString(R.string.video),
                getString(R.string.images), getString(R.string.all_files)};
        mAdapterType = new SpinnerSearchAdapter(getActivity(), data);
        mAdapterType.setDropDownViewResource(R.layout.row_spinner_image_dropdown);
        mTypeSpinner.setAdapter(mAdapterType);
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved so the next time this view is created, it opens on the same type.
                MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_SEARCH, position);
                mCurrentTypePosition = position;
                initSearch();
                // The current text is re-run under the new type, so changing the spinner
                // immediately refreshes the results.
                mSearchFragment = getSearchFragment("" + mAutocompleteSearch.getText().toString());
                changePage(mSearchFragment);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A stored position past the adapter's count falls back to the first entry.
        int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_SEARCH, 0);
        if (typePosition < mAdapterType.getCount()) {
            mTypeSpinner.setSelection(typePosition);
        } else {
            mTypeSpinner.setSelection(0);
        }
    }

    /**
     * Left empty, so the sort action does nothing on this screen.
     */
    @Override
    protected void showSort() {

    }
}
