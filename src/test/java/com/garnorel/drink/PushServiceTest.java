/*
 * Checks PushService's notifications. Remind rows are written straight into remind_db, the service
 * is started with the intent MainActivity sent, and the test waits for the notification manager to
 * receive a post from the service's own thread. A reminder whose rtime equals the current minute
 * is posted; one for another minute is not.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import bus.db.DatabaseHelper;

import java.util.List;

/** The reminder notification, with the title from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	/** "HH:mm" of now plus minutes, as PushService reads the clock. */
	static String time(int minutes) {
		Time t = new Time();
		t.setToNow();
		// normalize carries any overflow: at 23:59, time(1) rolls over to the next day and gives
		// "00:00".
		t.minute += minutes;
		t.normalize(false);
		return String.format("%02d:%02d", t.hour, t.minute);
	}

	/**
	 * Writes one reminder the way AddRmindActivity saves it, to the same database name and
	 * columns.
	 */
	static void remind(String type, String message, String note, String time) {
		ContentValues row = new ContentValues();
		row.put("rname", type);
		row.put("rnote", message);
		row.put("rdesc", note);
		row.put("rtime", time);
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "remind_db");
		db.getReadableDatabase().insert("remind", null, row);
		db.close();
	}

	/** Starts the service as MainActivity asks it to and waits, 2 s at most, for a notification. */
	static ShadowNotificationManager run(MainActivity home) throws InterruptedException {
		// Takes the service intent that building the home queued, so the service starts as the app
		// starts it.
		Intent start = shadowOf(home).getNextStartedService();
		Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		// The post comes from another thread, so the test sleeps instead of idling the looper: 40
		// waits of 50 ms make the 2 s limit, and a size of 0 afterwards means nothing was posted.
		for (int i = 0; i < 40 && notifications.size() == 0; i++) {
			Thread.sleep(50);
		}
		return notifications;
	}

	@Test
	public void aReminderDueNowIsNotifiedWithTheChosenTitleAndCleared() throws Exception {
		MySetingActivity settings = Robolectric.buildActivity(MySetingActivity.class).setup().get();
		// Choosing a2 and saving sets the title the notification must carry.
		settings.findViewById(R.id.a2).performClick();
		settings.findViewById(R.id.save_linearlayout).performClick();
		remind("喝水", "该喝水了", "", time(0));

		ShadowNotificationManager notifications = run(HomeTest.home());
		List<Notification> all = notifications.getAllNotifications();
		// Exactly one notification, for the single row that is due.
		assertEquals(1, all.size());
		Notification n = all.get(0);
		// The title comes from the settings, the text from rnote and the ticker from rname.
		assertEquals("帅哥", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("该喝水了", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("喝水", n.tickerText.toString());
		assertEquals(R.drawable.msg, n.getSmallIcon().getResId());
		assertEquals(Uri.parse("android.resource://com.garnorel.drink/raw/shengyin"), n.sound);
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Called statically, so clearing needs no service instance.
		PushService.cleanAllNotification();
		assertEquals(0, notifications.size());
	}

	@Test
	public void aReminderAtAnotherMinutePostsNothingAndNoTitleGivesTheDefault() throws Exception {
		remind("早", "不是现在", "", time(1));
		// time(1) is a minute ahead, so this run posts nothing.
		assertEquals(0, run(HomeTest.home()).size());
		remind("喝水", "现在喝", "", time(0));
		// A second home starts the service again, and the row due now is posted.
		Notification n = run(HomeTest.home()).getAllNotifications().get(0);
		assertEquals("现在喝", n.extras.getString(Notification.EXTRA_TEXT));
		// No title was saved in this test, so the default title is used.
		assertEquals("我的主人", n.extras.getString(Notification.EXTRA_TITLE));
	}

	/** Live polling threads, which PushService makes as its own anonymous Thread classes. */
	static long pollers() {
		// Anonymous classes inside PushService are named PushService$1 and so on, so the name
		// prefix picks out its threads among all live ones.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith(PushService.class.getName())).count();
	}

	@Test
	public void aSecondStartKeepsOnePollingThread() {
		// Counting against before rather than zero allows for threads left over by earlier tests.
		long before = pollers();
		ServiceController<PushService> service = Robolectric.buildService(PushService.class)
				.create().startCommand(0, 1).startCommand(0, 2);
		// Two start commands on one service add one poller, not two.
		assertEquals(before + 1, pollers());
		service.destroy();
	}
}
