/*
 * Shows a titleless name prompt with the keyboard raised. Create returns the trimmed name as a
 * result, cancel returns RESULT_CANCELED, and both finish the screen.
 */
package com.lorretor.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Constant;
import com.lorretor.util.MyUtils;

/**
 * Asks for a playlist name and returns it as EXTRA_ALBUM_TITLE; the caller creates the playlist
 */
public class MakePlaylistActivity extends Activity implements View.OnClickListener {

	private EditText mName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_make_playlist);

		((TextView) findViewById(R.id.prompt)).setTextColor(MyTheme.currentColor);
		mName = (EditText) findViewById(R.id.playlist);
		findViewById(R.id.create).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		MyUtils.showQwuerty(this, mName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.create) {
			String name = mName.getText().toString().trim();
			// Blank input, such as "   " which trims to nothing, shows a toast and keeps the
			// screen open without setting a result.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra(Constant.EXTRA_ALBUM_TITLE, name));
		} else {
			// Any view other than create lands here; the cancel button is the only other one
			// wired.
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
