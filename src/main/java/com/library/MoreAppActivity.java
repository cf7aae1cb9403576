// The maker's "more apps" cross-promotion screen. Its list of apps comes from an ad service
// that is not rebuilt here, so this is a plain screen with its title and no list.
package com.library;

import android.app.Activity;
import android.os.Bundle;

public class MoreAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the layout as it is; nothing is loaded into it and no state is kept.
		setContentView(R.layout.more_app_activity);
	}
}
