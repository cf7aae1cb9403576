/*
 * Tests the launch flow through SplashActivity and the rate-me library. The splash test checks
 * that the launcher opens the splash, and that opening the privacy notice holds back the hand-off
 * to MainActivity until the notice is agreed. The timer test feeds launches and an install date
 * into RateMeDialogTimer's stored counts. The dialog tests show RateMeDialog on real activities
 * and read each outcome back through an OnRatingListener.
 */
package com.lorretor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.OnRatingListener;
import com.library.Privacy;
import com.library.RateMeDialog;
import com.library.RateMeDialogTimer;
import com.lorretor.base.MainActivity;
import com.lorretor.base.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen with its privacy notice, and the rate-me dialog
 */
public class StartAndRateTest extends AppTest {

	@Test
	public void splashShowsThePrivacyNoticeAndLeadsToMainActivity() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// The launch intent resolves to SplashActivity, so the real entry point is what gets
		// tested.
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

		splash.findViewById(R.id.tvPolicy).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.privacyTitle), ((TextView) notice.findViewById(R.id.tvPrivacyTitle)).getText().toString());
		// Six idle rounds give any pending delayed start a chance to run; none may happen while
		// the notice is open.
		for (int i = 0; i < 6; i++) {
			idle();
		}
		assertNull("the timer waits while the notice is read", nextActivity());

		notice.findViewById(R.id.boxAgree).performClick();
		// Agreeing is expected to record consent and let MainActivity start after one more idle.
		assertTrue(Privacy.shouldShowRateDialog(app));
		idle();
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void rateTimerCountsLaunchesAndDays() {
		// Nothing is counted yet, so the check is false; with the limits 2 and 3, the third
		// onStart turns it true.
		assertFalse(RateMeDialogTimer.shouldShowRateDialog(app, 2, 3));
		RateMeDialogTimer.onStart(app);
		RateMeDialogTimer.onStart(app);
		assertFalse(RateMeDialogTimer.shouldShowRateDialog(app, 2, 3));
		RateMeDialogTimer.onStart(app);
		assertTrue(RateMeDialogTimer.shouldShowRateDialog(app, 2, 3));

		// Clearing the store drops the launch count, so an install date three days back (86400000
		// ms per day) must satisfy the check on its own.
		app.getSharedPreferences("RateMeThisApp", 0).edit().clear()
				.putLong("rta_install_date", System.currentTimeMillis() - 3 * 86400000L).commit();
		assertTrue("days since the first start", RateMeDialogTimer.shouldShowRateDialog(app, 2, 3));
	}

	@Test
	public void rateDialogAppearsAfterTheLaunchesAndReportsEachOutcome() throws Exception {
		// The launch threshold comes from a string resource, so the test follows the app's
		// configured count. Every start before the last must show no dialog, and main ends as the
		// last-started screen.
		int launches = Integer.parseInt(app.getString(R.string.launchTimes));
		MainActivity main = null;
		for (int i = 0; i < launches; i++) {
			assertNull(main == null ? null : main.getFragmentManager().findFragmentByTag("custom-dialog"));
			main = start(MainActivity.class, new Intent());
		}
		RateMeDialog shown = (RateMeDialog) main.getFragmentManager().findFragmentByTag("custom-dialog");
		assertNotNull(shown);
		((RatingBar) shown.getDialog().findViewById(R.id.ratingBar)).setRating(2);
		shown.getDialog().findViewById(R.id.buttonRateMe).performClick();
		assertEquals(app.getString(R.string.rateAppThankyou), ShadowToast.getTextOfLatestToast());
		assertFalse("answered once, not asked again", RateMeDialogTimer.shouldShowRateDialog(app, 2, launches));

		// Each rate call builds a new dialog with its own listener, so the outcomes don't depend
		// on one another. Five stars with "rate me" opens the store page, while the same stars
		// with "thanks" are expected to come back as a low rating.
		assertEquals(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rate(main, 5, R.id.buttonRateMe));
		assertEquals("market://details?id=com.lorretor", shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(OnRatingListener.RatingAction.LOW_RATING, rate(main, 5, R.id.buttonThanks));
		assertEquals(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS, rate(main, 3, R.id.buttonClose));
		assertEquals(OnRatingListener.RatingAction.SHARED_APP, rate(main, 3, R.id.buttonShare));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

		// recreated with its screen, the dialog keeps what it was built with
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		// The share button is switched on only through the builder, so its visibility after
		// recreate shows that the builder's options were restored.
		new RateMeDialog.Builder("com.lorretor", "Lorretor").setShowShareButton(true).build().show(screen.get().getFragmentManager(), "rate");
		idle();
		screen.recreate();
		idle();
		Dialog again = ((RateMeDialog) screen.get().getFragmentManager().findFragmentByTag("rate")).getDialog();
		assertEquals(View.VISIBLE, again.findViewById(R.id.buttonShare).getVisibility());
		((RatingBar) again.findViewById(R.id.ratingBar)).setRating(5);
		again.findViewById(R.id.buttonRateMe).performClick();
		assertEquals("market://details?id=com.lorretor", shadowOf(screen.get()).getNextStartedActivity().getDataString());
	}

	/**
	 * Shows a dialog with a recording listener, sets the stars, taps the button and returns the
	 * reported action. The assertion fails if the tap reports nothing or reports more than once.
	 */
	private OnRatingListener.RatingAction rate(Activity a, float rating, int button) throws Exception {
		final List<OnRatingListener.RatingAction> heard = new ArrayList<OnRatingListener.RatingAction>();
		RateMeDialog d = new RateMeDialog.Builder("com.lorretor", "Lorretor").setShowShareButton(true)
				.setOnRatingListener(new OnRatingListener() {
					@Override
					public void onRating(RatingAction action, float r) {
						heard.add(action);
					}

					@Override
					public int describeContents() {
						return 0;
					}

					@Override
					public void writeToParcel(Parcel parcel, int i) {
					}
				}).build();
		d.show(a.getFragmentManager(), "rate");
		idle();
		((RatingBar) d.getDialog().findViewById(R.id.ratingBar)).setRating(rating);
		d.getDialog().findViewById(button).performClick();
		assertEquals(1, heard.size());
		return heard.get(0);
	}
}
