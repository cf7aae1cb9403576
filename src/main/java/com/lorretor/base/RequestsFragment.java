/*
 * Base for list fragments whose data comes from a LoaderManager callback supplied by the subclass.
 * onCreate builds a centred spinner and a red tap-to-retry message once, and each onCreateView
 * adds both to the inflated root. The loader is restarted and forced on activity creation and
 * again on retry. Item clicks pass the list to runPlayer as tracks, so list items must be Track
 * for clicks to work.
 */
package com.lorretor.base;

import android.app.LoaderManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.model.Track;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestsFragment<T> extends DBFragment implements
		AdapterView.OnItemClickListener {

	protected ProgressBar progress;
	protected static int LOADER_ID_STATIC = 1234567;
	protected TextView failLoad;
	protected String id;
	protected int layout;
	protected volatile int countItems;
	protected int limit = 1000;
	protected Class<?> clz = getClass();
	/**
	 * Derived from the subclass's simple name, so each fragment class gets its own loader id while
	 * instances of one class share it.
	 */
	protected int LOADER_ID = clz.getSimpleName().hashCode();

	protected boolean isForceLoad;
	protected AbsListView grid;

	protected ArrayList<T> list = new ArrayList<T>();

    protected RelativeLayout.LayoutParams lp;

	protected  String query = "";

	protected abstract LoaderManager.LoaderCallbacks<List<T>> getLoader();

	protected void onLoadFinishedHook(List<T> list) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


        progress = new ProgressBar(getActivity());
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so both views are centred in the root.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		progress.setLayoutParams(lp);

		failLoad = new TextView(getActivity());
		failLoad.setText(R.string.dialog_fail_load);
		failLoad.setTextColor(getResources().getColor(R.color.white));
		failLoad.setPadding(20, 10, 20, 10);
		failLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		failLoad.setBackgroundResource(R.color.red);
		failLoad.setLayoutParams(lp);
		failLoad.setVisibility(View.GONE);

		failLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the message and reloads with the same id and callbacks; restartLoader
				// discards the old loader's data.
				failLoad.setVisibility(View.GONE);

				getLoaderManager().restartLoader(LOADER_ID, null, getLoader())
						.forceLoad();
			}
		});
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().getLoaderManager()
				.restartLoader(LOADER_ID, null, getLoader()).forceLoad();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unchecked cast: clicks are valid only when T is Track, with the position indexing
		// directly into list.
		List<Track> tracks = (List<Track>) list;
		runPlayer(tracks, position);
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutID(), container, false);

        // The spinner and message outlive the view, so when the view is recreated they are
        // detached from the old root first; a view can have only one parent, and addView would
        // fail otherwise.
        ViewGroup parent = (ViewGroup) failLoad.getParent();
        if(null != parent) {
            parent.removeAllViews();
        }

        ((ViewGroup) rootView).addView(failLoad);
        ((ViewGroup) rootView).addView(progress);

		grid = (AbsListView) rootView.findViewById(R.id.list);
		grid.setOnItemClickListener(this);

		return rootView;
	}

	protected int getLayoutID() {
		return R.layout.fragment_list;
	}

	public int getCountItems() {
		return countItems;
	}

	public String getIds() {
		return id;
	}

	/**
	 * Raises the count by one MySettings.ITEMS_COUNT step on each call; nothing here resets it.
	 */
	public void setCountItems() {
		countItems += MySettings.ITEMS_COUNT;
	}

	public String getQuery() {
		return query;
	}

}
