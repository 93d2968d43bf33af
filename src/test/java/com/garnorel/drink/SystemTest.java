/*
 * Opens the system menu from the home's le10bt01 button, clicks each menu button in turn and
 * checks which screen class it starts, then checks that back finishes the menu.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system menu. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

	@Test
	public void menuOpensSettingsRemindersAndCity() {
		MainActivity home = HomeTest.home();
		home.findViewById(R.id.le10bt01).performClick();
		SystemActivity menu = Robolectric.buildActivity(SystemActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Paired by index: each button with the screen it must start.
		int[] buttons = {R.id.btnMy, R.id.btnRecord, R.id.btnCity};
		Class<?>[] screens = {MySetingActivity.class, MyRmindActivity.class, CityActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity hands out the started intents in order, so each click's
			// intent is read before the next click.
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.back_linearlayout).performClick();
		assertTrue(menu.isFinishing());
	}
}
