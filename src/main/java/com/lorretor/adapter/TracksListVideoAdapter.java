/*
 * Binds videos as rows with a title and a thumbnail loaded from the stream URL, showing the play
 * icon only on the row at mPosition.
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
import com.lorretor.model.Track;

import java.util.ArrayList;

/**
 * The strip of videos under the video player, marking the current one
 */
public class TracksListVideoAdapter extends ArrayAdapter<Track> {
    private LayoutInflater mInflater;
    /**
     * Index of the current video. It starts at 0, so the first row is marked until the caller sets
     * another.
     */
    private int mPosition = 0;

    public TracksListVideoAdapter(Context context, ArrayList<Track> videos) {
        super(context, R.layout.row_track_list_video, videos);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows show the change after the list is redrawn, for example through
     * notifyDataSetChanged.
     */
    public void setmPosition(int position) {
        mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : mInflater.inflate(R.layout.row_track_list_video, parent, false);
        Track track = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(track.getName());
        MyApp.getInstance().getMyImageUtil().loadImageLocalVideo(track.getStreamUrl(), (ImageView) row.findViewById(R.id.image));
        // Set both ways on each bind because a recycled row may still show the icon.
        row.findViewById(R.id.playImageView).setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
        return row;
    }
}
