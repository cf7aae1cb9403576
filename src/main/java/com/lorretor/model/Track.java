/*
 * A media item held as string fields, from ids and names to stream and artwork URLs and a
 * duration, that can cross component boundaries as a Parcelable. All fields are written as one
 * string array and read back by index. getDurationInt turns the stored duration string into
 * seconds.
 */
package com.lorretor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorretor.util.MyUtils;

public class Track implements Parcelable {

	private String id;
	private String name;
	private String mime;
	private String artistName;
	private String artistId;
	private String albumName;
	private String albumId;
	private String streamUrl;
	private String artworkUrl;
	private String duration;
	private String type;

	public Track() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String getArtworkUrl() {
		return artworkUrl;
	}

	public void setArtworkUrl(String artworkUrl) {
		this.artworkUrl = artworkUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Duration in seconds, stored either as plain seconds or as "m:ss"
	 */
	public int getDurationInt() {
		// A null or empty duration counts as 0 seconds.
		if (TextUtils.isEmpty(duration)) {
			return 0;
		}
		try {
			// Colon forms go to MyUtils.stringToSeconds; plain text is parsed as an integer, so
			// "245" gives 245 and "abc" throws and ends up as 0.
			return duration.contains(":") ? MyUtils.stringToSeconds(duration) : Integer.valueOf(duration);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// The display text is the name, null when it has not been set.
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order in this array is the parcel format: createFromParcel reads back by index 0
		// to 10, so adding or moving a field means changing both places together.
		dest.writeStringArray(new String[] { id, name, mime, artistName, artistId, albumName, albumId, streamUrl,
				artworkUrl, duration, type });
	}

	public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			// Expects the eleven-element array written by writeToParcel.
			String[] f = in.createStringArray();
			Track t = new Track();
			t.id = f[0];
			t.name = f[1];
			t.mime = f[2];
			t.artistName = f[3];
			t.artistId = f[4];
			t.albumName = f[5];
			t.albumId = f[6];
			t.streamUrl = f[7];
			t.artworkUrl = f[8];
			t.duration = f[9];
			t.type = f[10];
			return t;
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};
}
