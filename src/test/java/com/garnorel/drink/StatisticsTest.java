/*
 * Logs two drinks on the home, opens the statistics screen through btnTj and reads both its bar
 * chart and its list of logged drinks.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** The statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void showsAThirtyBarChartAndTheDrinksLogged() {
		MainActivity home = HomeTest.home();
		HomeTest.drink(home, R.id.btn300);
		HomeTest.drink(home, R.id.btn500);
		home.findViewById(R.id.btnTj).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		MainActivity1 stats = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();

		HomeColumnar chart = (HomeColumnar) ((RelativeLayout) stats.findViewById(R.id.pillars)).getChildAt(0);
		// The chart always has 30 bars, dated this month with days 1 to 30 unpadded, as "-1"
		// rather than "-01", and each score lies between 10 and 100.
		assertEquals(30, chart.scores.size());
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		for (int i = 0; i < 30; i++) {
			assertEquals(month + "-" + (i + 1), chart.scores.get(i).date);
			assertTrue(chart.scores.get(i).score >= 10 && chart.scores.get(i).score <= 100);
		}

		ListView list = stats.findViewById(R.id.listView1);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Set<String> amounts = new HashSet<>();
		// Every row is dated today; the amounts go into a set because row order is not checked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(today, RemindTest.text(row, R.id.station));
			amounts.add(RemindTest.text(row, R.id.no));
		}
		// btn300 and btn500 log 200 and 300, the same amounts they take off the home's total.
		assertEquals(Set.of("200", "300"), amounts);
	}
}
