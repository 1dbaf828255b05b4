package com.sellanor.fastvpn.freevpn.Timer_vpn;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;

import com.sellanor.fastvpn.freevpn.R;

import d.g.d.e_2;
import d.g.d.i_2;

import stopwatch.storage.ServiceHolder;
import stopwatch.storage.TimerCallback;
import stopwatch.storage.TimerDbHelper;

import app.notify.NotificationChannelWrapper;

import h.a.g.b;

import java.util.Timer;

public class TimerService extends Service {

	public String prefix, secondText, secondsText, minuteText, minutesText;
	public long remainingMillis;
	public long shortestMillis;
	public boolean started;
	public long timerId;
	public CountDownTimer cdt;
	public String lastTitle;
	public PendingIntent contentIntent;
	public static TimerDbHelper timerStore;
	public Cursor cursor;

	public i_2 notificationHelper;


	public e_2 notificationBuilder; 
	private static final Timer timer = new Timer();
	public NotificationChannelWrapper dbHelper;
	public b disposable;
		
	/* subscribed is used to track whether we're subscribed
	 * to our observable
	 */
	public boolean subscribed;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		lastTitle = "";
		
		prefix = "";
		
		secondText = getResources().getString(R.string.phrase_second);
		secondsText = getResources().getString(R.string.phrase_seconds);
		minuteText = getResources().getString(R.string.phrase_minute);
		minutesText = getResources().getString(R.string.phrase_minutes);
		
		// The "%d " prefix makes each phrase a format string, e.g. minutesText formatted with 5
		// gives "5 " followed by the minutes phrase.
		secondText = "%d " + secondText;
		secondsText = "%d " + secondsText;
		minuteText = "%d " + minuteText;
		minutesText = "%d " + minutesText;
		
        Intent intent = new Intent();
        intent.setAction("");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		notificationHelper = new i_2(this);
		dbHelper = new NotificationChannelWrapper(this, false, false, 0);
		timerStore = new TimerDbHelper(this);
        
        // From API 26 the builder needs a channel id; on API 21 to 25 it is given
        // Notification.VISIBILITY_PRIVATE and "alarm" instead.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder = new e_2(dbHelper.getApplicationContext(), "com.sellanor.fastvpn.freevpn.Timer.C1");
        } else {

            notificationBuilder = new e_2(this, null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.D = Notification.VISIBILITY_PRIVATE;
                notificationBuilder.A = "alarm";
            }
            
        }
				
		notificationBuilder.b("Next timer finishing in");
		notificationBuilder.N.icon = R.drawable.ic_stat_timer;
        notificationBuilder.a(2, true);
        notificationBuilder.l = 2;
        contentIntent = PendingIntent.getActivity(this, 0, null, 0x8000000);
        notificationBuilder.f = contentIntent;
        
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		notificationHelper = null;
		notificationBuilder = null;
		
        observable = null;
		cdt.cancel();

	}
	
	public h.a.b<String> observable;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// startForeground() comes before the query so the service is in the foreground even when
		// no timer is running and it stops right away.
		startForeground(2001, notificationBuilder.a());
		
        subscribed = false;
		
        // running timers, newest first
        cursor = TimerDbHelper.getDatabase().query("QuickTimers", timerStore.allColumns, null, null, "_id", "isRunning = 1", "_id DESC");
		
		// With no running timers the notification is cancelled and the service stops itself.
		if (cursor.getCount() == 0) {
			
			notificationHelper.b.cancel(null, 2001);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				notificationHelper.a(new i_2.a(notificationHelper.a_5.getPackageName(),
						2001, null));
			}
			
			notificationHelper = null;
			notificationBuilder = null;
			
	        observable = null;
			stopSelf();


			
		} else {
	        			
			cursor.moveToFirst();
	
			while(cursor.isAfterLast() == false) {
				
				if (cursor.getInt(cursor.getColumnIndex("isRunning")) != 0) { 

					// End times are compared with SystemClock.uptimeMillis(), so endTimeMillis
					// must be stored in the same time base.
					if (cursor.getLong(cursor.getColumnIndex("endTimeMillis")) - SystemClock.uptimeMillis() < 0) {
						
						// this timer is finished, so mark it as finished
						
						cursor.getLong(cursor.getColumnIndex("_id"));
						long finishedId = cursor.getLong(cursor.getColumnIndex("_id"));
						ContentValues values = new ContentValues();
						values.put("isRunning", Boolean.valueOf(false));
						// The timer is marked finished in the table but still counts below, with
						// negative remaining time: an end of 1000 at uptime 1500 gives -500.
						TimerDbHelper.getDatabase().update("QuickTimers", values, "_id=?", new String[]{String.valueOf(finishedId)});
						
					}
					
					// Rows run newest first, so after the loop timerId holds the oldest running
					// timer.
					timerId = cursor.getLong(cursor.getColumnIndex("_id"));
					remainingMillis = (cursor.getLong(cursor.getColumnIndex("endTimeMillis")) - SystemClock.uptimeMillis());		
					long End = cursor.getLong(cursor.getColumnIndex("endTimeMillis"));
		
					long Start = cursor.getLong(cursor.getColumnIndex("startTimeMillis"));
		
		            // 0 means no minimum yet. The field is never reset in onStartCommand(), so the
		            // minimum carries over between start commands.
		            if ( shortestMillis == 0) {
		            	shortestMillis = remainingMillis;
		            } else if (remainingMillis < shortestMillis) {
		            	shortestMillis = remainingMillis;
		            }
					
				}
					
		        cursor.moveToNext();
		        
			}
			
		}
		
		// The cursor and store are closed before the observable is built.
		cursor.close();
		timerStore.close();
		
		// subscribed is reset to false at the start of each command, so a new observable is built
		// on every start.
		if (!subscribed) {
            
			ServiceHolder serviceObject = new ServiceHolder(this);

			h.a.i.b.a.a(serviceObject, "source is null");
			
            observable = new h.a.i.c.a.a<>(serviceObject);
                        
            h.a.i.b.a.a(h.a.j.a.a_5, "scheduler is null");
            
			h.a.b<String> f = observable;
			h.a.e_2 scheduler = h.a.f.a.a.a_5;
			if (scheduler == null) {
				throw new NullPointerException("scheduler == null");
			}
						
            int i = h.a.a.a;
			h.a.i.b.a.a(scheduler, "scheduler is null");
			// The buffer size must be positive, otherwise this throws before subscribed is set.
			if (i <= 0) {
				throw new IllegalArgumentException("bufferSize > 0 required but it was " + i);
			}

			subscribed = true;
			
        }
		
		// A new TimerCallback is subscribed on every start command.
		observable.a(new TimerCallback(this));
		
		return START_STICKY;
		
	}	
	
}
