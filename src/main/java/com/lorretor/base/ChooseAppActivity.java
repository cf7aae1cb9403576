/*
 * Queries the package manager for activities that handle MAIN with the LAUNCHER category and shows
 * each one's icon and label in a list. A tap starts the app whose package owns the tapped entry.
 */
package com.lorretor.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.util.MyUtils;

import java.util.List;

/**
 * "My apps": the installed launchable apps; a tap opens one
 */
public class ChooseAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_app);

		final PackageManager pm = getPackageManager();
		// Flag 0 applies no extra match filtering. A package with more than one launcher activity
		// appears once per activity.
		final List<ResolveInfo> apps = pm.queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
		ListView list = (ListView) findViewById(R.id.grid);
		list.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.row_app, apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.row_app, parent, false);
				ResolveInfo app = getItem(position);
				((ImageView) row.findViewById(R.id.image)).setImageDrawable(app.loadIcon(pm));
				((TextView) row.findViewById(R.id.title)).setText(app.loadLabel(pm));
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes the same list the adapter was built on, so positions line up as long as
				// that list is not changed.
				MyUtils.startApp(ChooseAppActivity.this, apps.get(position).activityInfo.packageName);
			}
		});
	}
}
