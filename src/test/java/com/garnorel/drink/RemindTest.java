/*
 * Exercises the reminder screens end to end. add fills AddRmindActivity through its fields and
 * time picker, list rebuilds MyRmindActivity to read what was stored, and open clicks a row and
 * builds the EditRmindActivity that the click started. Rows are checked through the adapter's
 * views, so the test sees what the list shows rather than the database.
 */
package com.garnorel.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reminders list, adding a reminder, and editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Sets the time through the picker that pickdate opens. */
	static void pick(Activity screen, int hour, int minute) {
		screen.findViewById(R.id.pickdate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime only moves the picker; the screen learns the time when the positive button
		// fires the OnTimeSetListener, and the idle that follows runs that posted click.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a new MyRmindActivity each time, so the list reflects the database as it is now, not
	 * what an earlier screen loaded.
	 */
	static ListView list() {
		return Robolectric.buildActivity(MyRmindActivity.class).setup().get().findViewById(R.id.listView1);
	}

	/**
	 * The add button only starts AddRmindActivity; the test builds that screen itself from the
	 * started intent.
	 */
	static void add(MyRmindActivity reminders, String type, String message, int hour, int minute, String note) {
		reminders.findViewById(R.id.add_linearlayout).performClick();
		AddRmindActivity add = Robolectric.buildActivity(AddRmindActivity.class,
				shadowOf(reminders).getNextStartedActivity()).setup().get();
		type(add, R.id.txtNum, type);
		type(add, R.id.txtName, message);
		type(add, R.id.txtnote, note);
		pick(add, hour, minute);
		add.findViewById(R.id.save_linearlayout).performClick();
		// The toast shows that the save click reached the insert.
		assertEquals("数据保存成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addedRemindersAreListedByTime() {
		MyRmindActivity reminders = Robolectric.buildActivity(MyRmindActivity.class).setup().get();
		// 21:00 is added first and 07:30 second, yet the list shows 07:30 first, so rows come out
		// ordered by time.
		add(reminders, "睡前", "喝半杯水", 21, 0, "别太多");
		add(reminders, "起床", "喝一杯温水", 7, 30, "空腹");

		ListView list = list();
		assertEquals(2, list.getAdapter().getCount());
		// getView with no recycled view inflates a fresh row, which text then reads.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("07:30", text(first, R.id.station));
		assertEquals("喝一杯温水", text(first, R.id.no));
		assertEquals("起床", text(first, R.id.sort));
		assertEquals("空腹", text(first, R.id.note));
		assertEquals("21:00", text(list.getAdapter().getView(1, null, list), R.id.station));
	}

	static EditRmindActivity open(ListView list, int row) {
		// The item click starts EditRmindActivity, and its intent carries the chosen row.
		shadowOf(list).performItemClick(row);
		Intent edit = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(EditRmindActivity.class, edit).setup().get();
	}

	@Test
	public void editingKeepsTheNoteAndDeleteRemovesTheRow() {
		// Inserted straight into the database, so the edit screen must load all four fields from
		// the row itself.
		PushServiceTest.remind("起床", "喝一杯温水", "空腹", "07:30");

		EditRmindActivity edit = open(list(), 0);
		View form = edit.getWindow().getDecorView();
		assertEquals("起床", text(form, R.id.txtSort));
		assertEquals("喝一杯温水", text(form, R.id.txtContent));
		assertEquals("07:30", text(form, R.id.txtsaledate));
		assertEquals("空腹", text(form, R.id.txtnote));
		// Only the time changes; the note must survive the save.
		pick(edit, 8, 5);
		edit.findViewById(R.id.save_linearlayout).performClick();
		assertEquals("数据修改成功！", ShadowToast.getTextOfLatestToast());

		ListView list = list();
		View changed = list.getAdapter().getView(0, null, list);
		// Hour 8 and minute 5 are shown padded, as 08:05.
		assertEquals("08:05", text(changed, R.id.station));
		assertEquals("空腹", text(changed, R.id.note));

		// Deleting from a newly opened edit screen leaves a freshly built list empty.
		open(list, 0).findViewById(R.id.delete).performClick();
		assertEquals(0, list().getAdapter().getCount());
	}
}
