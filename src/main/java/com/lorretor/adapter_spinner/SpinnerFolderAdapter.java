/*
 * Backs a spinner over a fixed array of labels, drawing each row from an image-plus-text layout.
 * getView and getDropDownView both delegate to getCustomView, each passing its own layout.
 * getCustomView sets the label and assigns icons to positions 0 to 4, the last being a bookmark
 * icon, so the array order has to follow that sequence.
 */
package com.lorretor.adapter_spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.R;

public class SpinnerFolderAdapter extends ArrayAdapter<String> {

	private Context activity;
	private LayoutInflater inflater;
	private static int sLayout = R.layout.row_spinner_image;
	private static int sLayouDropdown = R.layout.row_spinner_image_dropdown;


	public SpinnerFolderAdapter(Context context, String[] objects) {
		super(context, sLayout, objects);
		activity = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(sLayouDropdown,position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(sLayout,position, convertView, parent);
	}

	/**
	 * Builds a new row on every call instead of reusing convertView. The switch looks only at the
	 * index. A sixth entry at position 5 matches no case, so it keeps the image from the inflated
	 * layout while its text is still shown.
	 */
	public View getCustomView(int layout, int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(layout, parent, false);
		TextView tv = (TextView) row.findViewById(R.id.text);
		ImageView img = (ImageView) row.findViewById(R.id.image);
		tv.setText(getItem(position));

		switch (position) {
		case 0:
			img.setImageResource(R.drawable.ic_song);
			break;
		case 1:
			img.setImageResource(R.drawable.ic_video);
			break;
		case 2:
			img.setImageResource(R.drawable.ic_photos);
			break;
		case 3:
			img.setImageResource(R.drawable.ic_file_empty);
			break;
		case 4:
			img.setImageResource(R.drawable.ic_bookmark);
			break;

		default:
			break;
		}
		return row;
	}
}
