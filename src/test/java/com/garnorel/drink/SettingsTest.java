/*
 * Checks that what MySetingActivity and CityActivity save is what a later home reads: the daily
 * plan, the title stored under sex in the userInfo preferences, and the city whose weather the
 * home fetches from WeatherTest's server.
 */
package com.garnorel.drink;

import static com.garnorel.drink.WeatherTest.awaitWeather;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ExpandableListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings and the city. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void aSavedPlanIsWhatTheHomeShowsLeftAndTheFirstTitleIsKept() {
		MySetingActivity settings = Robolectric.buildActivity(MySetingActivity.class).setup().get();
		RemindTest.type(settings, R.id.txtNum, "2500");
		settings.findViewById(R.id.a1).performClick();
		settings.findViewById(R.id.save_linearlayout).performClick();
		// A home built after the save shows the new plan of 2500 as the amount left, since nothing
		// has been drunk yet.
		assertEquals("2500", HomeTest.left(HomeTest.home()));
		// Choosing a1 stores 美女 under sex.
		assertEquals("美女", settings.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sex", ""));
	}

	static void choose(int province, int city) {
		CityActivity screen = Robolectric.buildActivity(CityActivity.class).setup().get();
		ExpandableListView list = screen.findViewById(R.id.province);
		// A child has a flat list position only while its group is expanded, so the group is
		// opened first.
		list.expandGroup(province);
		// Clicking at that flat position dispatches a child click, as a tap on the city would.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(province, city)), city);
	}

	@Test
	public void theHomeAsksTheWeatherOfTheChosenCity() throws Exception {
		HttpServer stub = WeatherTest.startStub();
		choose(0, 0); // 平谷
		assertEquals("温度：12\n风力：北风2级\n湿度：38%", awaitWeather(HomeTest.home()).getText().toString());
		// The trailing space must not stop the fetch; the expected text is this city's own
		// weather.
		choose(0, 13); // 门头沟, whose ID ends in a space
		assertEquals("温度：11\n风力：西北风4级\n湿度：30%", awaitWeather(HomeTest.home()).getText().toString());
		choose(18, 5); // 石家庄, with no ID
		// A city with no ID gets the same weather as the default city.
		assertEquals(WeatherTest.ZHENGZHOU, awaitWeather(HomeTest.home()).getText().toString());
		stub.stop(0);
	}
}
