/*
 * Entry point that renders the live home screen to an image. main hands this class to JUnit
 * because only the Robolectric runner builds the Android environment. start reuses WeatherTest's
 * server and wait helpers and HomeTest's reader of the amount left.
 */
package com.garnorel.drink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part. Brings up the weather stand-in, launches MainActivity as the
 * framework does, runs the main looper until the weather has come (10 s at most), writes a PNG of
 * the screen to target/home.png and prints its path and the water left. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	public static void main(String[] args) {
		// JUnitCore runs start under the RobolectricTestRunner named by RunWith.
		Result result = JUnitCore.runClasses(Launcher.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// The exit code is 0 only when start passed, so a calling script can tell that a launch
		// failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		HttpServer stub = WeatherTest.startStub();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends, so MainActivity gets
		// what it would get on a real start.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Button weather = WeatherTest.awaitWeather(home);
		View screen = home.getWindow().getDecorView();
		// The decor view spans the whole window; the NATIVE graphics mode set on the class is what
		// makes draw fill the bitmap with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		stub.stop(0);
		System.out.println("screen: " + png);
		System.out.println("water left: " + HomeTest.left(home) + " ml");
		System.out.println("weather: " + weather.getText());
	}
}
