/*
 * Drives the main screen's search on a library of two scanned songs and one video. Typed text must
 * yield suggestions, the search button must list only matches of the chosen type, and a voice
 * result must be offered in a dialog whose row starts a search. All three steps share one
 * activity, so each type choice carries into the next step.
 */
package com.lorretor;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.lorretor.base.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: suggestions while typing, results of the chosen type, voice search
 */
public class SearchTest extends AppTest {

	@Test
	public void typingSuggestsAndASearchListsMatchesOfTheChosenType() throws Exception {
		wav("Band/Album/Alpha.wav", 1);
		wav("Band/Album/Gamma.wav", 1);
		file("Movies/Clips/alpine.mp4");
		scan();
		// Page 5 is stored before the start so the activity opens on it.
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 5).commit();
		MainActivity main = start(MainActivity.class, new Intent());

		AutoCompleteTextView search = (AutoCompleteTextView) main.findViewById(R.id.searchEdit);
		search.setText("alp");
		// Both "Alpha" and "alpine" contain "alp", yet only one suggestion is expected under the
		// starting type.
		waitFor(() -> search.getAdapter().getCount() == 1);
		main.findViewById(R.id.searchButton).performClick();
		assertEquals(Arrays.asList("Alpha"), titles(main));

		choose(main, 1);
		main.findViewById(R.id.searchButton).performClick();
		assertEquals(Arrays.asList("alpine"), titles(main));

		choose(main, 0);
		main.findViewById(R.id.voiceButton).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList("gamma"));
		// Answers the speech request as a recognizer would, with a single heard phrase.
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		idle();
		ListView said = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		said.performItemClick(said, 0, 0);
		assertEquals(Arrays.asList("Gamma"), titles(main));
	}

	/**
	 * Searches the view tree depth first and returns the first ListView it meets, or null if the
	 * tree has none.
	 */
	private ListView findList(android.view.View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
