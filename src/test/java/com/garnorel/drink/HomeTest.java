/*
 * Drives MainActivity through Robolectric. Each test builds a resumed home, clicks through the
 * drink panel and reads the amount left and the arc's percent straight from the views. The helpers
 * here are reused by the other test classes.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The home, logging a drink, and the exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * setup runs create, start and resume and makes the window visible, so the views are laid out
	 * and clickable.
	 */
	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String left(MainActivity home) {
		return ((TextView) home.findViewById(R.id.text3)).getText().toString();
	}

	static int arcPercent(MainActivity home) {
		// The HomeArc is the first child of the arc layout; its package-level percent field is
		// read directly.
		return ((HomeArc) ((LinearLayout) home.findViewById(R.id.arc)).getChildAt(0)).percent;
	}

	/**
	 * Opens the drink panel with btnAdd, then picks an amount, checking that the panel shows and
	 * then hides again.
	 */
	static void drink(MainActivity home, int button) {
		home.findViewById(R.id.btnAdd).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.drink).getVisibility());
		home.findViewById(button).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.drink).getVisibility());
	}

	@Test
	public void showsFullPlanEmptyArcAndStartsReminders() {
		MainActivity home = home();
		// With nothing saved, the plan and the amount left are both 1800.
		assertEquals("1800", left(home));
		assertEquals(0, arcPercent(home));
		// Opening the home starts PushService.
		assertEquals(PushService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void drinksLowerTheAmountLeftFillTheArcAndSurviveARestart() {
		MainActivity home = home();
		// btn300 takes 200 off, btn600 takes 500 and btn500 takes 300; 12 and 39 are 200 and 700
		// of 1800 as percentages, rounded up from 11.1 and 38.9.
		drink(home, R.id.btn300);
		assertEquals("1600", left(home));
		assertEquals(12, arcPercent(home));
		drink(home, R.id.btn600);
		assertEquals("1100", left(home));
		assertEquals(39, arcPercent(home));
		drink(home, R.id.btn500);
		assertEquals("800", left(home));
		// A newly built home still shows 800, so the amount left is not held in the activity
		// instance.
		assertEquals("800", left(home()));
	}

	@Test
	public void drinkingPastThePlanShowsZeroAndThePlanDone() {
		MainActivity home = home();
		// Four btn600 drinks total 2000, past 1800, yet the amount shows 0 rather than a negative
		// number and the arc stops at 100.
		for (int i = 0; i < 4; i++) {
			drink(home, R.id.btn600);
		}
		assertEquals("0", left(home));
		assertEquals(100, arcPercent(home));
		assertTrue(ShadowToast.showedToast("喝水计划完成！"));
		// Once the plan is done, a further drink leaves the amount at 0 and gives a different
		// toast.
		drink(home, R.id.btn300);
		assertEquals("0", left(home));
		assertTrue(ShadowToast.showedToast("计划已经完成！"));
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's button handler posts both the listener call and the dismissal to the main
		// looper, so idle must run them before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button kills the app's own process, which Robolectric records rather than
		// carries out.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
