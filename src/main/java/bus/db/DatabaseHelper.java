/*
 * Opens a named SQLite database through SQLiteOpenHelper, which calls onCreate to build both
 * tables only the first time that file is opened, so every database made with this helper holds
 * the drink and remind tables.
 */
package bus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating the "drink" log and the "remind" table on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Version handed to SQLiteOpenHelper; a database already at this version skips both onCreate
	 * and onUpgrade.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// dtime is yyyy-MM-dd and dleft the ml left after that drink.
		db.execSQL("create table drink(rid integer primary key autoincrement, num integer, dtime varchar(10), dleft varchar(10))");
		// rname is the type, rnote the message, rdesc the note and rtime "HH:mm".
		db.execSQL("create table remind(rid integer primary key autoincrement, rname varchar(50), rnote varchar(200), rdesc varchar(200), rtime varchar(5))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
