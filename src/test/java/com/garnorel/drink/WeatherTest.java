/*
 * Runs the home's weather fetch against a local WeatherStub server. startStub points the JVM-wide
 * HTTP proxy properties at it, so requests MainActivity makes arrive there. awaitWeather spins the
 * main looper until the answer reaches the button. setUp and stopStub give each test its own
 * server, and aFailedFetchShowsTheToast stops it early to take the failure path.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;

import weather.WeatherStub;

/** The weather on the home and the weather page; the home reaches the weather stand-in through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * The button text for the default city, which SettingsTest also expects for a city with no ID.
	 */
	static final String ZHENGZHOU = "温度：18\n风力：东北风3级\n湿度：45%";
	private HttpServer stub;

	/** Brings up the stand-in and points the JVM's HTTP proxy at it. */
	static HttpServer startStub() throws IOException {
		// Port 0 takes any free port, which is read back from the server's address.
		HttpServer stub = WeatherStub.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// These properties stay set after the server stops, so later fetches still go to this
		// port.
		System.setProperty("http.proxyPort", "" + stub.getAddress().getPort());
		return stub;
	}

	@Before
	public void setUp() throws IOException {
		stub = startStub();
	}

	@After
	public void stopStub() {
		stub.stop(0);
	}

	/** Runs the main looper until the home's weather fetch has answered, 10 s at most; returns the button. */
	static Button awaitWeather(MainActivity home) throws InterruptedException {
		Button weather = home.findViewById(R.id.btnCustomToast);
		// Stops once the text leaves 天气 or the failure toast has shown; 200 rounds of 50 ms make
		// the 10 s limit, and each round idles the main looper so the answer can reach the button.
		for (int i = 0; i < 200 && weather.getText().toString().equals("天气") && !ShadowToast.showedToast("获取天气信息失败"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return weather;
	}

	@Test
	public void homeShowsTheDefaultCitysWeatherAndItsPageOpens() throws Exception {
		MainActivity home = HomeTest.home();
		Button weather = awaitWeather(home);
		// The default city's weather, as the button shows it.
		assertEquals(ZHENGZHOU, weather.getText().toString());

		weather.performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		WeatherView view = Robolectric.buildActivity(WeatherView.class, page).setup().get();
		WebView web = view.findViewById(R.id.web);
		// WeatherView hands the fetched page to the WebView with loadDataWithBaseURL, and its
		// recorded data must hold the city name.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("郑州"));
		// The page's relative links resolve against the address it came from.
		assertEquals("http://m.weathercn.com/common/img/w.png",
				URI.create(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl).resolve("img/w.png").toString());
		view.findViewById(R.id.back_linearlayout).performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void aFailedFetchShowsTheToast() throws Exception {
		// With the server down before the home is built, the fetch has nowhere to go.
		stub.stop(0);
		Button weather = awaitWeather(HomeTest.home());
		assertEquals("获取天气信息失败", ShadowToast.getTextOfLatestToast());
		// After a failure the button keeps its initial text.
		assertEquals("天气", weather.getText().toString());
	}
}
