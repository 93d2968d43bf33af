/*
 * Screen for a new reminder. The time field starts at the current hour and minute, and the picker
 * dialog overwrites mHour and mMinute and rewrites the field. The save button copies the four
 * fields into one remind row in remind_db. The field is the only source for rtime, so whatever
 * updateTimeDisplay last wrote is what gets saved.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import bus.db.DatabaseHelper;

/**
 * Adds one "remind" row: type, message, time ("HH:mm", from the time picker) and note.
 */
public class AddRmindActivity extends Activity {
	/**
	 * Handed to showDialog; onCreateDialog ignores the id and always builds the time picker.
	 */
	private static final int TIME_DIALOG_ID = 3;
	private EditText txtSaledate = null;
	private int mHour;
	private int mMinute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addrmind);

		LinearLayout btnSave = (LinearLayout) findViewById(R.id.save_linearlayout);
		LinearLayout btnback = (LinearLayout) findViewById(R.id.back_linearlayout);
		final EditText txtNum = (EditText) findViewById(R.id.txtNum);
		final EditText txtName = (EditText) findViewById(R.id.txtName);
		final EditText txtNote = (EditText) findViewById(R.id.txtnote);
		txtSaledate = (EditText) findViewById(R.id.txtsaledate);

		// 默认为当前时间, read as PushService reads it
		Time t = new Time();
		t.setToNow();
		mHour = t.hour;
		mMinute = t.minute;
		// Fills the time field before any pick, so saving straight away stores the current time.
		updateTimeDisplay();

		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.pickdate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activity keeps the dialog built by the first onCreateDialog and shows that same
				// one again on later clicks.
				showDialog(TIME_DIALOG_ID);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click inserts a new row with no checks, so empty fields are stored as empty
				// strings and a second click adds a duplicate row.
				ContentValues values = new ContentValues();
				values.put("rname", txtNum.getText().toString());//类型
				values.put("rnote", txtName.getText().toString());//信息
				values.put("rtime", txtSaledate.getText().toString());//时间
				values.put("rdesc", txtNote.getText().toString());//备注
				// A different name would open a separate file with its own empty remind table,
				// which nothing else reads.
				DatabaseHelper dbHelper = new DatabaseHelper(AddRmindActivity.this, "remind_db");
				// SQLiteOpenHelper returns a writable database from getReadableDatabase unless it
				// can only open it read-only, so the insert works here.
				dbHelper.getReadableDatabase().insert("remind", null, values);
				dbHelper.close();
				Toast.makeText(AddRmindActivity.this,
					"数据保存成功！", Toast.LENGTH_LONG).show();
			}
		});
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Stores the pick and rewrites the field, which is what the save button reads.
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	/**
	 * Zero-pads to "HH:mm", the form PushService matches and EditRmindActivity parses.
	 */
	private void updateTimeDisplay() {
		// For example 7 and 5 give "07:05"; the padding keeps every time the same width, so they
		// sort as strings in time order.
		txtSaledate.setText(String.format("%02d:%02d", mHour, mMinute));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// true selects 24-hour mode, so hourOfDay runs 0 to 23 as the HH part needs.
		return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
	}
}
