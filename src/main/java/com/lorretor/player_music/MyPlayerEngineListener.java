/*
 * Callbacks through which MyPlayerEngine reports playback events; the boolean from onTrackStart
 * allows or vetoes starting the selected track.
 */
package com.lorretor.player_music;

import com.lorretor.model.Track;

public interface MyPlayerEngineListener {
    	
	public boolean onTrackStart();
	
	public void onTrackPause();
	
	public void onTrackStop();

	public void onTrackStreamError();

	public void onTrackChanged(Track aCurrentTrack);
	
	public void onTrackProgress(int progress);

	public void onTrackBuffering(int percent);

}
