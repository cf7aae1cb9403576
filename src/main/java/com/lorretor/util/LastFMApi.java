/*
 * Builds GET queries for an online music service's artist.search and artist.getInfo methods,
 * fetches them with doGet, and pulls an image URL or a biography out of the JSON reply. Every
 * public lookup returns null when the artist is empty, contains "unknown", or when any step from
 * encoding to parsing fails. The search lookups differ only in the parser they hand the reply to:
 * getImageUrlArtist wants the "extralarge" image, getImageUrlArtistBig the "mega" one.
 */
package com.lorretor.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class LastFMApi {

	// LastFM API:
	
	private static final String LAST_FM_CLIENT_ID = "YOUR_LASTFM_API_KEY";
	public static final String URL_START = "http://ws.audioscrobbler.com/2.0/?"; 
	/**
	 * Appends the key and asks for JSON, the format every parser below reads.
	 */
	private static String getUrlEnd() {
		return "&api_key=" +LAST_FM_CLIENT_ID+"&format=json";
	}
	public static final String charset = "UTF-8";
	
	public static String getSmallCoverUrlArtist(String artist){
		String jsonResponse = null;

		// The "unknown" test is a case-sensitive substring match, so "Unknown" still goes through.
		if(!TextUtils.isEmpty(artist) && !artist.contains("unknown")){
			try {
				// Encoding keeps names with spaces or "&" from breaking the query, e.g. "Rock &
				// Roll" becomes "Rock+%26+Roll".
				artist = URLEncoder.encode(artist, charset);

				String query = URL_START +
						//method
						"method=artist.search&"
						//artist
						+ "artist=" + artist
						//limit - количество результатов
						+ "&limit=1"
						//api_key + format
						+ getUrlEnd();

				try {
					jsonResponse = doGet(query);
					return getImageUrlArtist(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
			}
		}

		return null;
	}
	
	public static String getBigCoverUrlArtist(String artist){
		String jsonResponse = null;

		if(!TextUtils.isEmpty(artist) && !artist.contains("unknown")){
			try {
				artist = URLEncoder.encode(artist, charset);

				String query = URL_START +
						//method
						"method=artist.search&"
						//artist
						+ "artist=" + artist
						//limit - количество результатов
						+ "&limit=1"
						//api_key + format
						+ getUrlEnd();

				try {
					jsonResponse = doGet(query);
					return getImageUrlArtistBig(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	/**
	 * Walks results → artistmatches → artist[0] → image and returns the "#text" of the first entry
	 * whose size equals "extralarge", ignoring case. A missing level yields null, either through
	 * the checks or through the catch; no matching size also gives null.
	 */
	public static String getImageUrlArtist(String data){

		if(data==null)
			return null;

		try {
			JSONObject jo = new JSONObject(data);
			jo = jo.optJSONObject("results");
			Log.i("|||", "" + jo.toString());
			jo = jo.optJSONObject("artistmatches");
			Log.i("getImageUrlArtist()", "1");
			if(jo==null)
				return null;
			Log.i("getImageUrlArtist()", "2");
			JSONArray artistmatches = jo.optJSONArray("artist");
			if(artistmatches==null)
				return null;
			Log.i("getImageUrlArtist()", "3");
			// Only the first match is read; the query's limit=1 makes it the only one returned.
			JSONArray image = artistmatches.optJSONObject(0).optJSONArray("image");
			if(image==null)
				return null;
			Log.i("getImageUrlArtist()", "4");
			for (int i = 0; i < image.length(); i++) {
				JSONObject obj = image.getJSONObject(i);
				String size = obj.getString("size");
				if(size.equalsIgnoreCase("extralarge")){					
					String url = obj.getString("#text");
					Log.i("getImageUrlArtist()", "" +url);
					return url;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same path as getImageUrlArtist but takes the "mega" entry; a missing "results" object throws
	 * inside the chained call and ends in the catch, returning null.
	 */
	public static String getImageUrlArtistBig(String data){
		if(data==null)
			return null;

		try {
			JSONObject jo = new JSONObject(data);
			jo = jo.optJSONObject("results").optJSONObject("artistmatches");
			Log.i("getImageUrlArtist()", "1");
			if(jo==null)
				return null;
			Log.i("getImageUrlArtist()", "2");
			JSONArray artistmatches = jo.optJSONArray("artist");
			if(artistmatches==null)
				return null;
			Log.i("getImageUrlArtist()", "3");
			JSONArray image = artistmatches.optJSONObject(0).optJSONArray("image");
			if(image==null)
				return null;
			Log.i("getImageUrlArtist()", "4");
			for (int i = 0; i < image.length(); i++) {
				JSONObject obj = image.getJSONObject(i);
				String size = obj.getString("size");
				if(size.equalsIgnoreCase("mega")){					
					String url = obj.getString("#text");
					return url;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Asks for the biography in the device's language, with server-side autocorrection of the
	 * artist name, and returns bio.content.
	 */
	public static String getArtistBio(String artist){
		String jsonResponse = null;

		if(!TextUtils.isEmpty(artist) && !artist.contains("unknown")){
			try {
				artist = URLEncoder.encode(artist, charset);

				String query = URL_START +
						//method
						"method=artist.getInfo&"
						//artist
						+ "artist=" + artist
						//lang - язык ответа
						+ "&lang=" + Locale.getDefault().getLanguage()
						//autocorrect - автоматически правит ошибки
						+ "&autocorrect=1"
						//api_key + format
						+ getUrlEnd();

				try {
					jsonResponse = doGet(query);
					return getArtistBiography(jsonResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
			}
		}

		return null;
	}

	private static String getArtistBiography(String data){
		if(data==null)
			return null;

		try {
			JSONObject jo = new JSONObject(data);
			jo = jo.optJSONObject("artist").optJSONObject("bio");
			if(jo==null)
				return null;
			// optString gives an empty string, not null, when "content" is absent.
			return jo.optString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the response body as text, or null when the response carries no entity; a query that
	 * fails URI parsing is retried with spaces turned into "+".
	 */
	public static String doGet(String query) throws Exception {
		
		String result = null;
		HttpGet request;
		try {
			URI uri = new URI(query);
			request = new HttpGet(uri);
		} catch (URISyntaxException e1) {
			// Only spaces are replaced; the string is then parsed again by the HttpGet
			// constructor.
			query = query.replace(' ', '+');
			request = new HttpGet(query);
			e1.printStackTrace();
		}

		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = null;
			try {
					response = client.execute(request);
			} catch (Exception e) {
				e.printStackTrace();
			}

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				result = convertStreamToString(instream);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads line by line with the platform default charset and appends "\n" after each line, so
	 * line endings come out as "\n" and non-empty text ends with one; the stream is closed in
	 * every case.
	 */
	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
