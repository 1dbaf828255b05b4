/*
 * Opens the SQLite database "TimerDB", version 2, with three tables: stopwatch state, lap times
 * and quick timers. The first getDatabase call creates one static helper and one writable handle,
 * and later calls reuse them; getStopwatchConfig reads through that handle. The column arrays use
 * the same names as the tables created in onCreate.
 */
package stopwatch.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sellanor.fastvpn.freevpn.MainApplication_vpn;

public class TimerDbHelper extends SQLiteOpenHelper
{
	public String[] timerColumns = { "_id", "name", "hasNote", "note", "secs", "mins", "hours", "halfwayAlert", "startTimeMillis", 
			"endTimeMillis", "isRunning", "isPreset", "isCurrent", "mealId", "timerHours", "timerMins", "timerSecs" };
	public static final String[] lapColumns = { "_id", "stopwatch_lapnumber", "stopwatch_laptime", "stopwatch_lapdiff", "stopwatch_lapfaster" };
	public static final String[] stopwatchColumns = { "_id", "stopwatch_isrunning", "stopwatch_timeshowing", 
		"stopwatch_starttime", "stopwatch_stoptime", "stopwatch_lastlaptime" };
	
	public static SQLiteDatabase database;
	public static TimerDbHelper instance;
	
	public TimerDbHelper(Context context)
	{
		// Raising this version makes onUpgrade run on an existing database.
		super(context, "TimerDB", null, 2);
	}
	
	/**
	 * Builds the helper once, on the caller's application context, and caches one writable
	 * database. Later calls return the same handle.
	 */
	public static SQLiteDatabase getDatabase(Context context)
	{
		if (instance == null)
		{
			// The application context is used so the static helper does not keep a shorter-lived
			// context such as an activity.
			instance = new TimerDbHelper(context.getApplicationContext());
		}
		
		if (database == null)
			database = instance.getWritableDatabase();
		
		return database;
	}

	/**
	 * Reads only the first row. If the table is empty it returns null, so callers must handle
	 * null.
	 */
	public static StopwatchConfig getStopwatchConfig(Context context)
	{
		StopwatchConfig config = null;
		Cursor cursor = getDatabase(context).query("stopwatchconfig", stopwatchColumns, null, null, null, null, null);

		if (cursor.moveToFirst())
		{
			config = new StopwatchConfig();
			// Booleans are stored as integers: only 1 reads as true, and any other value reads as
			// false.
			config.running = cursor.getInt(cursor.getColumnIndex("stopwatch_isrunning")) == 1;
			config.showingTime = cursor.getInt(cursor.getColumnIndex("stopwatch_timeshowing")) == 1;
			config.lastLapTime = cursor.getLong(cursor.getColumnIndex("stopwatch_lastlaptime"));
			config.startTime = cursor.getLong(cursor.getColumnIndex("stopwatch_starttime"));
			config.stopTime = cursor.getLong(cursor.getColumnIndex("stopwatch_stoptime"));
		}

		cursor.close();
		
		return config;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS stopwatchconfig (" +
				" _id INTEGER primary key autoincrement, " +
				"stopwatch_isrunning INTEGER NOT NULL, " +
				"stopwatch_timeshowing INTEGER NOT NULL, " +
				"stopwatch_starttime INTEGER, " +
				"stopwatch_stoptime INTEGER, " +
				"stopwatch_lastlaptime INTEGER) ");

		// Column order here differs from lapColumns; queries look columns up by name, so the order
		// does not matter.
		db.execSQL("CREATE TABLE IF NOT EXISTS stopwatchlaptime (" +
				" _id INTEGER primary key autoincrement, " +
				"stopwatch_lapfaster INTEGER NOT NULL, " +
				"stopwatch_lapdiff INTEGER NOT NULL, " +
				"stopwatch_lapnumber INTEGER, " +
				"stopwatch_laptime INTEGER) ");
		
		// Unlike the two tables above, this one has no IF NOT EXISTS guard; onCreate runs on a new
		// database and after onUpgrade has dropped all three tables.
		db.execSQL("create table QuickTimers (_id integer primary key autoincrement, name text not null, hasNote int,note text,secs " +
				"int,mins int,hours int,halfwayAlert int,startTimeMillis int,endTimeMillis int,isRunning int,isPreset int,isCurrent int,mealId int,timerHours int,timerMins int,timerSecs int)");
	}

	/**
	 * Any version change drops all three tables and recreates them empty, so stored laps,
	 * stopwatch state and quick timers are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		MainApplication_vpn.log("Upgrading Database to version " + newVersion);
		db.execSQL("DROP TABLE IF EXISTS stopwatchconfig");
		db.execSQL("DROP TABLE IF EXISTS stopwatchlaptime");
		db.execSQL("DROP TABLE IF EXISTS QuickTimers");
		onCreate(db);
	}
}
