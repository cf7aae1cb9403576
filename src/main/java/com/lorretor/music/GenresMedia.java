/*
 * Shows each distinct genre name from the application's genre map as a clickable tag, sorted
 * alphabetically. Tapping a tag opens the genre page with a Track that carries only the genre
 * name. If the map is null or empty when the view is built, a toast asks the user to wait. The
 * receiver registered in onCreate then builds the tags when the main-genres update broadcast
 * arrives with a filled map, and onDestroy removes it.
 */
package com.lorretor.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.base.BaseFragment;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;
import com.lorretor.views.TagGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class GenresMedia extends BaseFragment {
	private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast can arrive while the fragment is detached, when getActivity returns
			// null and resources can't be read, so nothing is done then.
			Activity ctx = getActivity();
			if (ctx != null) {
				mGenresMap = MyApp.getInstance().getGenreMap();
				if (mGenresMap != null && !mGenresMap.isEmpty())
					initGenres();
			}
		}
	};
	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(
			Constant.ACTION_UPDATE_MAIN_GENRES);
	private TagGroup mTagGroup;
	private HashMap<String, String> mGenresMap;

	@Override
	public void onDestroy() {
		this.getActivity().unregisterReceiver(mOnResponceRequestUpdate);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is not retained, so each new instance registers its own receiver, and the
		// unregister in onDestroy matches it.
		setRetainInstance(false);
		this.getActivity().registerReceiver(mOnResponceRequestUpdate,
				this.mBroadcastFilterUpdate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_tags, container,
				false);
		mTagGroup = (TagGroup) v.findViewById(R.id.tag_group);
		mTagGroup.setBrightColor(getResources().getColor(R.color.gray));
		mGenresMap = MyApp.getInstance().getGenreMap();
		if (mGenresMap != null && !mGenresMap.isEmpty())
			initGenres();
		else
			Toast.makeText(getActivity(), R.string.please_wait_genres,
					Toast.LENGTH_LONG).show();

		return v;
	}

	private View.OnClickListener mTagListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TagGroup.TagView tag = (TagGroup.TagView) v;
			// The tag's visible text is the genre name itself, so it is passed on as the Track
			// name for the genre page.
			String tName = tag.getText().toString();
			Track t = new Track();
			t.setName(tName);
			startPage(Constant.Pages.MEDIA_GENRE, t);
		}
	};

	/**
	 * Adds one tag per distinct genre name, sorted alphabetically.
	 */
	private void initGenres() {
		TagGroup.TagView tagView;
		int blue = getResources().getColor(R.color.blue);
		Collection<String> coll = mGenresMap.values();
		// Many entries share a genre, so the values are collapsed into a set before sorting; Rock,
		// Jazz, Rock becomes Jazz, Rock.
		HashSet<String> set = new HashSet<String>(coll);
		ArrayList<String> data = new ArrayList<String>(set);
		Collections.sort(data);
		String item;
		Activity ctx = getActivity();
		final int size = data.size();
		for (int i = 0; i < size; i++) {
			item = data.get(i);
			tagView = mTagGroup.new TagView(ctx, 1, item);
			tagView.setTextColor(blue);
			tagView.setOnClickListener(mTagListener);
			mTagGroup.setCustomTag(tagView);
			tagView.setBackgroundResource(R.drawable.selector_button);
			MyUtils.setShadows(Color.WHITE, tagView);
		}
	}
}
