/*
 * Checks MainActivity's side menu: each item must load its page fragment class, the settings item
 * must start SettingsActivity, and the last page opened must come back on the next start. The last
 * test checks that back must be pressed twice to leave the app.
 */
package com.lorretor;

import android.content.Intent;

import com.lorretor.base.MainActivity;
import com.lorretor.base.SettingsActivity;
import com.lorretor.favorite.MainFavorite;
import com.lorretor.folders.MainFolders;
import com.lorretor.image.MainImage;
import com.lorretor.music.MainMusic;
import com.lorretor.search.MainSearch;
import com.lorretor.video.MainVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: the side menu, the last page, and leaving
 */
public class MainScreenTest extends AppTest {

	@Test
	public void sideMenuOpensEachPageAndTheLastOneComesBack() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// With no saved page, the music page is shown.
		assertTrue(page(main) instanceof MainMusic);
		// items and pages are parallel arrays: clicking items[i] must show a page of class
		// pages[i].
		int[] items = { R.id.menuVideo, R.id.menuImager, R.id.menuFolders, R.id.menuFavorite, R.id.menuSearch, R.id.menuMusic };
		Class<?>[] pages = { MainVideo.class, MainImage.class, MainFolders.class, MainFavorite.class, MainSearch.class, MainMusic.class };
		for (int i = 0; i < items.length; i++) {
			openPage(main, items[i]);
			assertEquals(pages[i], page(main).getClass());
		}
		openPage(main, R.id.menuSetting);
		// Settings is a separate activity rather than a page, so it is checked through the next
		// started intent.
		assertEquals(SettingsActivity.class.getName(), nextActivity().getComponent().getClassName());

		openPage(main, R.id.menuImager);
		// After finishing, a new start must reopen Images, the page chosen last.
		main.finish();
		MainActivity again = start(MainActivity.class, new Intent());
		assertTrue(page(again) instanceof MainImage);
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// The first back press only shows the toast; the second finishes the activity.
		main.onBackPressed();
		assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
