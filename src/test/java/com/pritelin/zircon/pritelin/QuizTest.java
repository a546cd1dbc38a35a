/*
 * Drives the quiz under Robolectric as a user would. Each test builds Choise, taps start and hands
 * the started intent to the next screen, then checks that screen's views and the setup row.
 * Changes to the setup row are made through installed(), after Choise has copied the database, so
 * they land in the file the quiz reads. StoreBilling keeps purchases in a static set, so a faked
 * purchase is withdrawn before the test ends. Positions passed to setup follow Choise's: 8 PQ, 9
 * RA, 12 SUB.
 */
package com.pritelin.zircon.pritelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import billing.StoreBilling;

/** The quiz's jobs, each run from the launcher Choise as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

	/**
	 * Creates Choise, which installs the database, taps start and returns the intent Choise
	 * started: MainActivity with progress extras, or Subcription.
	 */
	private static Intent tapStart() {
		Choise choise = Robolectric.buildActivity(Choise.class).setup().get();
		choise.findViewById(R.id.start).performClick();
		return shadowOf(choise).getNextStartedActivity();
	}

	private static MainActivity quiz() {
		return Robolectric.buildActivity(MainActivity.class, tapStart()).setup().get();
	}

	/** Picks the right option, or a wrong one, of the question shown. */
	private static void pick(MainActivity main, boolean right) {
		// The ans view holds the right option as 1 to 4. A right pick takes OPTIONS[answer - 1]; a
		// wrong pick takes OPTIONS[answer % 4], the next option round, so answer 4 gives index 0,
		// option1.
		int answer = Integer.parseInt(text(main, R.id.ans));
		main.findViewById(OPTIONS[right ? answer - 1 : answer % 4]).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A column of the setup row, by the positions DatabaseOpenHelper documents. */
	private static String setup(int position) {
		// A fresh adapter on each call reads the stored value, not anything an activity holds in
		// memory.
		Cursor cursor = new DataBaseAdapter(RuntimeEnvironment.getApplication()).GetSetUp();
		cursor.moveToFirst();
		return cursor.getString(position);
	}

	/** The setup row's adapter, once Choise has installed the bundled database. */
	private static DataBaseAdapter installed() {
		// Building Choise runs prepareDatabase, so updates made afterwards go to the installed
		// file.
		Robolectric.buildActivity(Choise.class).setup();
		return new DataBaseAdapter(RuntimeEnvironment.getApplication());
	}

	/** A device with no mobile radio, on Wi-Fi. */
	private static void wifiOnly() {
		ConnectivityManager connec = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Tests that reach Final_Msg or Subcription call this first; with the mobile network
		// reported disconnected, Final_Msg opens Exit and ends the process instead.
		shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	private static Intent nextStarted() {
		// Pops the next recorded start from the application's shadow; when nothing was started it
		// gives null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startInstallsBundledQuestionsAndOpensQuizAtStoredProgress() {
		Intent intent = tapStart();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("Pritelin").exists());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The fresh setup row gives PQ 1, RA 0, NQ 25 and SRA "no", and bundled question 1 has
		// Paris as option2.
		assertEquals("1", intent.getStringExtra("no_qus"));
		assertEquals("0", intent.getStringExtra("ra"));
		assertEquals("25", intent.getStringExtra("tq"));
		assertEquals("no", intent.getStringExtra("sans"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("1", text(main, R.id.sn));
		assertEquals("What is the capital of France?", text(main, R.id.qus));
		assertEquals("Paris", text(main, R.id.option2));
	}

	@Test
	public void pickIsJudgedCountedAndLocked() {
		MainActivity main = quiz();
		pick(main, true);
		assertEquals("Good", text(main, R.id.txt));
		ImageView img = (ImageView) main.findViewById(R.id.img);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(R.drawable.ryt, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals("1", text(main, R.id.ra));
		// After a right answer to question 1, the stored row reads RA 1 and PQ 2, so progress is
		// saved at the pick, before next is tapped.
		assertEquals("1", setup(9));
		assertEquals("2", setup(8));
		assertFalse(main.findViewById(R.id.option1).isEnabled());
		assertTrue(main.findViewById(R.id.next).isEnabled());

		// A new quiz from Choise resumes at question 2; the wrong pick leaves RA at 1 but still
		// moves PQ to 3.
		main = quiz();
		assertEquals("2", text(main, R.id.sn));
		pick(main, false);
		assertEquals("Oh !", text(main, R.id.txt));
		img = (ImageView) main.findViewById(R.id.img);
		assertEquals(R.drawable.wrng, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals("1", text(main, R.id.ra));
		assertEquals("1", setup(9));
		assertEquals("3", setup(8));
	}

	@Test
	public void nextLoadsNextQuestionAndClearsThePick() {
		MainActivity main = quiz();
		pick(main, false);
		main.findViewById(R.id.next).performClick();
		assertEquals("2", text(main, R.id.sn));
		// next advances the shown serial and the aq counter within the same MainActivity, without
		// going back through Choise.
		assertEquals("2", text(main, R.id.aq));
		assertEquals(-1, ((RadioGroup) main.findViewById(R.id.options)).getCheckedRadioButtonId());
		assertTrue(main.findViewById(R.id.option1).isEnabled());
		assertFalse(main.findViewById(R.id.next).isEnabled());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.txt).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.img).getVisibility());
		pick(main, true);
		assertEquals("Good", text(main, R.id.txt));
	}

	@Test
	public void lastQuestionFinishesToFinalMsg() {
		DataBaseAdapter adapter = installed();
		// PQ 25 equals NQ 25, so question 25 is the last one; SUB "yes" lets Choise pass question
		// 20.
		adapter.updateSetup_pq(0, "25");
		adapter.updateSetup_sub("yes");
		MainActivity main = quiz();
		pick(main, true);
		assertEquals("Finish", text(main, R.id.next));
		assertFalse(main.findViewById(R.id.quit).isEnabled());
		main.findViewById(R.id.next).performClick();
		Intent result = nextStarted();
		assertEquals(Final_Msg.class.getName(), result.getComponent().getClassName());
		assertEquals("25", result.getStringExtra("p1"));
		// The single right pick gives r1 1, while p1 and t1 are both 25.
		assertEquals("1", result.getStringExtra("r1"));
		assertEquals("25", result.getStringExtra("t1"));
	}

	@Test
	public void finalScoreAndStartAgainFromQuestionOne() {
		DataBaseAdapter adapter = installed();
		adapter.updateSetup("no", "26", "7");
		adapter.updateSetup_sub("yes");
		wifiOnly();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Final_Msg.class)
				.putExtra("p1", "25").putExtra("r1", "7").putExtra("t1", "25");
		Final_Msg result = Robolectric.buildActivity(Final_Msg.class, in).setup().get();
		// Final_Msg shows the extras as given, and the rs view reads "no". Start again is expected
		// to set position 10 to "yes", clear SUB to "no" and open Choise. Choise's next start then
		// begins at question 1 with RA 0, below the limit of 20, so MainActivity opens rather than
		// Subcription.
		assertEquals("25", text(result, R.id.p));
		assertEquals("7", text(result, R.id.r));
		assertEquals("25", text(result, R.id.t));
		assertEquals("no", text(result, R.id.rs));
		result.findViewById(R.id.start_again).performClick();
		assertEquals("yes", setup(10));
		assertEquals("no", setup(12));
		Intent choise = shadowOf(result).getNextStartedActivity();
		assertEquals(Choise.class.getName(), choise.getComponent().getClassName());
		Choise again = Robolectric.buildActivity(Choise.class, choise).setup().get();
		again.findViewById(R.id.start).performClick();
		Intent quiz = shadowOf(again).getNextStartedActivity();
		assertEquals("1", quiz.getStringExtra("no_qus"));
		assertEquals("0", quiz.getStringExtra("ra"));
	}

	@Test
	public void quitAsksThenGoesHomeOrStays() {
		MainActivity main = quiz();
		main.findViewById(R.id.quit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit ??", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks are handled through the main looper, so it is idled before the
		// dialog and the started intents are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// No leaves the quiz open and starts nothing; Yes starts the home intent.
		assertEquals(null, nextStarted());

		main.findViewById(R.id.quit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void subscriptionAfterQuestionTwentyIsNeededToGoOn() {
		// PQ 20 is the last free question. After answering it, next moves to 21 and starts
		// Subcription, and Choise then routes an unpaid start to the offer as well.
		installed().updateSetup_pq(0, "20");
		wifiOnly();
		MainActivity main = quiz();
		pick(main, true);
		main.findViewById(R.id.next).performClick();
		Intent offer = nextStarted();
		assertEquals(Subcription.class.getName(), offer.getComponent().getClassName());
		assertEquals("21", text(main, R.id.sn));
		// A new start while unpaid lands on the offer too.
		assertEquals(Subcription.class.getName(), tapStart().getComponent().getClassName());

		Subcription sub = Robolectric.buildActivity(Subcription.class, offer).setup().get();
		sub.findViewById(R.id.subscribe).performClick();
		// With nothing purchased in StoreBilling, subscribe only toasts: SUB stays "no", the
		// screen stays open, and back starts the home screen.
		assertEquals(" Subscription not paid ", ShadowToast.getTextOfLatestToast());
		assertEquals("no", setup(12));
		assertFalse(sub.isFinishing());
		sub.onBackPressed();
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));

		// Withdrawn in finally because StoreBilling's static set would otherwise carry the
		// purchase into later tests.
		StoreBilling.setPurchased(Constants.SKU_DELAROY_YEARLY, true);
		try {
			sub.findViewById(R.id.subscribe).performClick();
		} finally {
			StoreBilling.setPurchased(Constants.SKU_DELAROY_YEARLY, false);
		}
		assertEquals("yes", setup(12));
		assertTrue(sub.isFinishing());
		// Once paid, Choise lets the quiz resume at the stored question 21.
		assertEquals("21", tapStart().getStringExtra("no_qus"));
	}

	@Test
	public void noInternetOpensExitAndEndsTheProcess() {
		ConnectivityManager connec = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		// Offline, Final_Msg calls exit with status 0. This manager turns that call into a
		// SecurityException the test catches, and it allows every other permission check; the
		// previous manager is restored in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			Robolectric.buildActivity(Final_Msg.class).create();
			fail("the process should end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Before exiting, Final_Msg shows the toast and starts Exit, whose control then finishes
		// the screen.
		assertEquals(" No Internet Connection ", ShadowToast.getTextOfLatestToast());
		Intent exit = nextStarted();
		assertEquals(Exit.class.getName(), exit.getComponent().getClassName());

		Exit screen = Robolectric.buildActivity(Exit.class, exit).setup().get();
		screen.findViewById(R.id.exit).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void resumeKeepsInstalledProgressButReplacesAnOlderDatabase() {
		// One right pick stores PQ 2 and RA 1, and a later start from Choise is expected to keep
		// them in the installed file.
		pick(quiz(), true);
		Intent resumed = tapStart();
		assertEquals("2", resumed.getStringExtra("no_qus"));
		assertEquals("1", resumed.getStringExtra("ra"));

		SQLiteDatabase installed = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("Pritelin").getPath(), null, 0);
		// Version 0 makes the installed file older than the bundled version 1, so the next Choise
		// replaces it and progress falls back to question 1.
		installed.setVersion(0);
		installed.close();
		assertEquals("1", tapStart().getStringExtra("no_qus"));
	}
}
