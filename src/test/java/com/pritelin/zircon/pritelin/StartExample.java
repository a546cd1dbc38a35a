/*
 * Prints the first quiz screen of a fresh install instead of asserting on it. Choise installs the
 * database, and its start intent opens MainActivity, whose aq, tq and ra views are printed as the
 * question number, the total and the right answers so far, followed by the question and its four
 * options.
 */
package com.pritelin.zircon.pritelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its host: launches Choise, taps its start control and
 * prints what the quiz screen then shows. Run it with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Choise choise = Robolectric.buildActivity(Choise.class).setup().get();
		choise.findViewById(R.id.start).performClick();
		Intent quiz = shadowOf(choise).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, quiz).setup().get();
		System.out.println("Question " + text(main, R.id.aq) + " of " + text(main, R.id.tq)
				+ ", right so far " + text(main, R.id.ra));
		System.out.println(text(main, R.id.qus));
		// The options are numbered 1 to 4 in the order option1 to option4, the numbering
		// QuizTest's pick reads from the ans view.
		int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
		for (int i = 0; i < options.length; i++) {
			System.out.println("  " + (i + 1) + ". " + text(main, options[i]));
		}
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
