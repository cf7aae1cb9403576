/*
 * An image view that is always as tall as it is wide and that loads artwork through Picasso from
 * files under CachUtil's directory. getBitmap loads only when the cached file exists and reports
 * whether it did; setImage requests the cache file and then the cover path into the same view.
 */
package com.lorretor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorretor.R;
import com.lorretor.util.CachUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SquareImageView extends ImageView {
	
	private Context mContext;

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public SquareImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
	}

	public SquareImageView(Context context){
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the measured width for both sides, so a view laid out 300 wide becomes 300 by 300
		// whatever height was asked for.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
	public static final int size = 250;

	public void setDefaultImage(){
		setImageResource(R.drawable.drop_shadow_image);
	}
	
	public void setPlaceholder(){
		setImageResource(R.drawable.drop_shadow_image);
	}	

	/**
	 * For a directory "/d" and a converted name "x" the path is "/d/x"; a missing file or any
	 * exception returns false and leaves the image as it is.
	 */
	public boolean getBitmap(String url){
		try {
			String str = CachUtil.convertUrlToFileName(url);
			String directory = CachUtil.getDirectory();	
			String pathFileName = directory + "/" + str;
			
			//load from cache
			File file = new File(pathFileName);
			if(file.exists()){
				Picasso.with(mContext).load(pathFileName).into(this);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * loads the cached image and then the cover of the given artist and album into this view
	 */
	public void setImage(Context ctx, String artistName, String albumId){
		
		//load from cache
		Picasso.with(mContext).load(CachUtil.getDirectory() + File.separator + artistName + "_" + albumId).into(this);		
		
		// The cache request above uses directory, separator and artist_album, for example "A" and
		// "7" give "A_7"; this second request loads the cover path into the same view.
		String pathCover = CachUtil.getCoverPath(artistName, albumId);
		Picasso.with(ctx).load(pathCover).into(this);
	}

}
