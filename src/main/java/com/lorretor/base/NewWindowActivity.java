/*
 * Activity that opens a single MainNewWindow page for a Track and page type received in its
 * launching Intent. Its layout depends on whether the player bar buttons are shown. A back press
 * first lets the current MainBase fragment close its sub menu.
 */
package com.lorretor.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import base.BaseAdsActivity;

import com.lorretor.R;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

public class NewWindowActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (BaseActivity.isShowPlaybarButtons) {
            setContentView(R.layout.activity_main_player_bar_visible);
        } else {
            setContentView(R.layout.activity_main);
        }

        super.onCreate(savedInstanceState);

        initAdsService();

        Intent intent = getIntent();
        Track mTrack = intent.getParcelableExtra(Constant.EXTRA_TRACK);
        // Both extras are passed on unchecked, so the launching Intent must carry them for
        // MainNewWindow to build its page.
        Constant.Pages mPage = (Constant.Pages) intent.getSerializableExtra(Constant.EXTRA_PAGE);

        changePage(MainNewWindow.createInstance(mPage, mTrack));
    }

    @Override
    public void onBackPressed() {
        Fragment fragBase = getFragmentManager().findFragmentById(R.id.main);
        // The back press is used up only when the fragment in R.id.main is a MainBase and
        // hideSubMenu returns true. In every other case the default back handling runs.
        if (!(fragBase instanceof MainBase) || !((MainBase) fragBase).hideSubMenu()) {
            super.onBackPressed();
        }
    }

}
