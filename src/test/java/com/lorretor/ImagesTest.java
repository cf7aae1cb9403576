/*
 * Opens MainActivity on the images page by storing SELECTED_PAGE 2, and checks that album choices
 * narrow the image list. Tapping an image must open ImagePagerActivity at that image, and its menu
 * must reach PictureActivity, which loads a drawable. A recreated pager must keep its position.
 */
package com.lorretor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.lorretor.base.MainActivity;
import com.lorretor.image.ImagePagerActivity;
import com.lorretor.image.PictureActivity;
import com.lorretor.submenu.MenuImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Images: albums and their images, the pager and the picture view
 */
public class ImagesTest extends AppTest {

	@Test
	public void albumsListTheirImagesWhichOpenInThePagerAndThePictureView() throws Exception {
		png("Pictures/Holiday/sea.png");
		png("Pictures/Holiday/sun.png");
		png("Pictures/Cats/tom.png");
		scan();
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 2).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		// The first choice lists all images by name; choices 1 and 2 show the Cats and Holiday
		// albums.
		assertEquals(Arrays.asList("sea", "sun", "tom"), titles(main));
		choose(main, 1);
		assertEquals(Arrays.asList("tom"), titles(main));
		choose(main, 2);
		assertEquals(Arrays.asList("sea", "sun"), titles(main));

		AbsListView images = list(main);
		// Row 1 of Holiday is sun, so the pager holds the album's two images and opens at index 1.
		images.performItemClick(images, 1, 0);
		ImagePagerActivity pager = (ImagePagerActivity) follow(main);
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(1, pages.getCurrentItem());

		pager.findViewById(R.id.menuButton).performClick();
		MenuImageActivity menu = (MenuImageActivity) follow(pager);
		menu.findViewById(R.id.image).performClick();
		PictureActivity picture = (PictureActivity) follow(menu);
		assertFalse(picture.isFinishing());
		android.widget.ImageView shown = (android.widget.ImageView) picture.findViewById(R.id.image);
		// The picture loads asynchronously, so the drawable is awaited rather than checked at
		// once.
		waitFor(() -> shown.getDrawable() != null);

		// the system recreates the pager: it shows the same image
		ActivityController<ImagePagerActivity> again = Robolectric.buildActivity(ImagePagerActivity.class, pager.getIntent()).setup();
		// Recreation stands in for the system tearing the activity down, and index 1 must survive
		// it.
		again.recreate();
		idle();
		assertEquals(1, ((ViewPager) again.get().findViewById(R.id.pager)).getCurrentItem());
	}
}
