/*
 * Backs a spinner over a list of AlbumsModel entries, showing each entry's name and count in a
 * text-only row layout. getView and getDropDownView both delegate to getCustomView, each passing
 * its own layout. The first entry is shown without a count, while every later entry shows its
 * count beside the name.
 */
package com.lorretor.adapter_spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.model.AlbumsModel;

import java.util.ArrayList;

public class SpinnerVideoAdapter extends ArrayAdapter<AlbumsModel> {

	private Context activity;
	private LayoutInflater inflater;
	private static int sLayout = R.layout.row_spinner_text;
	private static int sLayouDropdown = R.layout.row_spinner_text_dropdown;


	public SpinnerVideoAdapter(Context context, ArrayList<AlbumsModel> objects) {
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
	 * A fresh row is inflated per call. A null element in the list fails at item.name. Position 0
	 * removes the count with GONE. Any other position shows it as text, for example a count of 7
	 * is written as "7".
	 */
	public View getCustomView(int layout, int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(layout, parent, false);
		TextView tv = (TextView) row.findViewById(R.id.text);
		TextView count = (TextView) row.findViewById(R.id.count);
		AlbumsModel item = getItem(position);
		tv.setText(item.name);
		if(position != 0){
			count.setVisibility(View.VISIBLE);
			count.setText(String.valueOf(item.count));
		}else{
			count.setVisibility(View.GONE);
		}
		
		return row;
	}
}
