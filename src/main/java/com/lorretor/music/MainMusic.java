/*
 * Music section screen built on the shared main page. It sets the song icon and fills a type
 * spinner whose eight entries each swap in a different list page. The chosen entry is saved in
 * preferences, so the same page comes back next time. showSort opens a single-choice dialog of
 * sort orders, stores the choice in the settings and reloads the plain song list when the order
 * changed.
 */
package com.lorretor.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorretor.R;
import com.lorretor.adapter_spinner.SpinnerMusicAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.MainBase;
import com.lorretor.bookmarks.Bookmarks;
import com.lorretor.model.Constant;
import com.lorretor.util.MyUtils;

/**
 * Music section; a spinner selects which kind of audio list is shown.
 */
public class MainMusic extends MainBase
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The base view is built first, so the spinner can be found inside the returned view.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mMenuButton.setImageResource(R.drawable.ic_song);
		initSpinnerType(v);
		return v;
	}

	@Override
	public void showSort()
	{
		final Activity ctx = getActivity();
		final String[] data = getResources().getStringArray(
				R.array.entries_media_sort_music);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View v = LayoutInflater.from(ctx).inflate(R.layout.fragment_list, null);
		ListView list = (ListView) v.findViewById(R.id.grid);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_list_item_single_choice, data);
		// Captured before the dialog opens, so a click can tell whether the order really changed.
		final int oldPos = MySettings.sortPositionMusic;
		builder.setTitle(getString(R.string.order_audio));
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		builder.setView(v);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The position is saved on every click, even when it equals the current one.
				MySettings.instance.setCurrentSortMusic(ctx, position);
				if (oldPos != position)
				{
					Fragment frag = getFragmentManager().findFragmentById(
							R.id.conteiner);
					if (null != frag)
					{
						Class<?> clz = frag.getClass();
						// This is an exact class check, so subclasses such as AlarmMedia or the
						// by-album list are not replaced; only a plain song list is rebuilt to
						// apply the new order.
						if (clz == SongsMedia.class)
							changePage(new SongsMedia());
					}
				}
				alertDialog.dismiss();
			}
		});
		// Skips a stored position beyond the current array, such as 5 when there are only 4
		// entries.
		if (MySettings.sortPositionMusic < adapter.getCount())
			list.setItemChecked(MySettings.sortPositionMusic, true);
	}

	/**
	 * Sets up the spinner that switches between the music list types and
	 * restores the last selected type.
	 * 
	 * @param rootView
	 *            view containing the spinner
	 */
	protected void initSpinnerType(View rootView)
	{
		String[] data =
		{ getString(R.string.all_songs), getString(R.string.artists),
				getString(R.string.albums), getString(R.string.genres),
				getString(R.string.rington), getString(R.string.alarm),
				getString(R.string.recorded_audio),
				getString(R.string.bookmarks) };
		mAdapterType = new SpinnerMusicAdapter(getActivity(), data);
		mAdapterType
				.setDropDownViewResource(R.layout.row_spinner_image_dropdown);
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Saved before switching, so the restore at the end of this method comes back to
				// this entry.
				MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_MUSIC,
						position);
				switch (position)
				{
				case 0:
					changePage(new SongsMedia());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				case 1:
					changePage(new MusicArtist());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					changePage(new MusicAlbum());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				case 3:
					changePage(new GenresMedia());
					// Only the genre page hides the filter button, and every other entry shows it.
					mFilterButton.setVisibility(View.GONE);
					break;
				case 4:
					changePage(new RingtonMedia());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				case 5:
					changePage(new AlarmMedia());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				case 6:
					changePage(new RecorderMedia());
					mFilterButton.setVisibility(View.VISIBLE);
					break;

				case 7:
					changePage(new Bookmarks());
					mFilterButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		int typePosition = MyUtils.getPrefInt(getActivity(),
				Constant.SPINNER_POSITION_TYPE_MUSIC, 0);
		// A saved position past the end, such as 9 when there are 8 entries, falls back to the
		// first entry, all songs. Setting the selection lets the listener above load the matching
		// page.
		if (typePosition < mAdapterType.getCount())
			mTypeSpinner.setSelection(typePosition);
		else
			mTypeSpinner.setSelection(0);
	}
}
