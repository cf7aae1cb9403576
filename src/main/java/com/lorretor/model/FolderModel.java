/*
 * Accumulates a folder's media: addId records each id with its path, and addLength adds file
 * sizes, so the count and total size grow as files are added.
 */
package com.lorretor.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One folder with the media files found in it
 */
public class FolderModel {

	private String name;
	private String data;
	private MediaType type;
	private long length;
	private ArrayList<String> ids = new ArrayList<String>();
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * A repeated id is listed twice in ids but overwrites its path in map, so getCount counts it
	 * twice.
	 */
	public void addId(String id, String path) {
		ids.add(id);
		map.put(id, path);
	}

	public void addLength(long size) {
		length += size;
	}

	public int getCount() {
		return ids.size();
	}

	public long getLength() {
		return length;
	}

	/**
	 * @return ids separated by commas, for SQL "IN (...)"
	 */
	public String getIds() {
		// For ids 3 and 7 this gives "3,7".
		return TextUtils.join(",", ids);
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}
}
