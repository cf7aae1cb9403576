/*
 * Base for fragments that list rows from a cursor. The loader framework calls onCreateLoader,
 * which hands the loader choice to the subclass's getCursorLoader; each finished cursor is swapped
 * into the shared adapter, and a reset swaps the adapter back to no cursor. A subclass must assign
 * mAdapter before results arrive, because results that come while it is null are dropped.
 */
package com.lorretor.base;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lorretor.adapter.MultiplySelectableCursorAdapter;
import com.lorretor.app.MyApp;

public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	protected Class<?> clz = getClass();
	protected MultiplySelectableCursorAdapter mAdapter;
	protected ArrayAdapter<String> mAdapterType;
	protected int mLayoutPosition;
	protected String id;

	protected Spinner mTypeSpinner;

	protected int menuPosition;

	public int getMenuPosition() {
		return menuPosition;
	}

	protected AbsListView grid;

	protected BaseActivity getMainActivity() {
		return ((BaseActivity) getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining is off, so a configuration change rebuilds this fragment and its fields.
		setRetainInstance(false);
		mApp = MyApp.getInstance();
	}

	protected abstract Loader<Cursor> getCursorLoader(int i, Bundle bundle);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		return getCursorLoader(i, bundle);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		if (mAdapter != null && cursor != null) {
			mAdapter.swapCursor(cursor);
			Log.i("onLoadFinished", "" + cursor.getCount());
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		if (mAdapter != null) {
			mAdapter.swapCursor(null);
		}
	}

	/**
	 * Passes the text to the adapter's own filter; nothing happens while no adapter is set.
	 */
	public void filter(String string) {
		if (mAdapter != null) {
			Log.i("filter", "" + string);
			mAdapter.getFilter().filter(string);
		}
	}

	public MultiplySelectableCursorAdapter getAdapter() {
		return mAdapter;
	}

	private MyApp mApp;
}
