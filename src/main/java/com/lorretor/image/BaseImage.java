/*
 * Inflates the image list with one of four grid layouts, picked from the saved
 * MySettings.layoutImage value, and stores the inflated grid view in the inherited grid field. It
 * then hands control to the subclass through initList, which sets up the adapter, loader and
 * listeners on that grid.
 */
package com.lorretor.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.base.DBFragment;

/**
 * A base image fragment.
 */
public abstract class BaseImage extends DBFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final int layout;
		/*
		 * Grid layout is chosen by the saved setting MySettings.layoutImage
		 * */
		mLayoutPosition = MySettings.layoutImage;
		// Values 1, 2 and 3 select fragment_grid_2, fragment_grid_3 and fragment_grid_4. Any other
		// value, including 0, falls back to fragment_grid_1.
		switch (mLayoutPosition) {
		case 1:
			layout = R.layout.fragment_grid_2;
			break;
		case 2:
			layout = R.layout.fragment_grid_3;
			break;
		case 3:
			layout = R.layout.fragment_grid_4;
			break;
		default:
			layout = R.layout.fragment_grid_1;
			break;
		}
		View rootView = inflater.inflate(layout, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		// initList runs only after grid is assigned, so subclasses can bind adapters and listeners
		// to it.
		initList();
		return rootView;
	}
	protected abstract void initList();
}
