/*
 * Binds Track items into queue rows with name, artist, duration and album art. The row whose
 * position equals the player playlist's selected index gets a play icon and a shadow background.
 */
package com.lorretor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

/**
 * The now-playing queue, marking the playing row
 */
public class TracksListAdapter extends ArrayAdapter<Track> {
    private LayoutInflater mInflater;

    public TracksListAdapter(Context context) {
        super(context, R.layout.row_list_track);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; otherwise inflates into the parent without attaching.
        View row = convertView != null ? convertView : mInflater.inflate(R.layout.row_list_track, parent, false);
        Track track = getItem(position);
        TextView title = (TextView) row.findViewById(R.id.title);
        title.setText(track.getName());
        title.setTextColor(MyTheme.currentColor);
        ((TextView) row.findViewById(R.id.desc)).setText(track.getArtistName());
        ((TextView) row.findViewById(R.id.time)).setText(MyUtils.secondsToString(track.getDuration()));
        MyApp.getInstance().getMyImageUtil().loadImageLocalAudio(track.getArtistName(), track.getAlbumId(),
                (ImageView) row.findViewById(R.id.image));

        // The mark goes by position, so the adapter's items must be in the same order as the
        // player's playlist.
        boolean playing = position == MyApp.getInstance().getPlayerEngine().getPlaylist().getSelectedIndex();
        row.findViewById(R.id.playImageView).setVisibility(playing ? View.VISIBLE : View.GONE);
        // Both visibility and background are set for every row, since recycled views keep the
        // previous row's state.
        row.setBackgroundResource(playing ? R.drawable.drop_shadow_row : R.drawable.selector_row);
        return row;
    }
}
