/*
 * Foreground service that tracks the running entries of the QuickTimers table. Each start command
 * posts the foreground notification, then scans the running timers. Expired timers are marked as
 * not running, and the shortest remaining time goes into shortestMillis. Last, it creates an
 * Observable from a ServiceHolder around this service and subscribes a TimerCallback. onCreate
 * prepares the format strings and notification builder that onStartCommand relies on, and
 * onDestroy drops them and cancels countDownTimer.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sellanor.fastvpn.freevpn.R;

import stopwatch.storage.ServiceHolder;
import stopwatch.storage.TimerCallback;
import stopwatch.storage.TimerDbHelper;

import app.notify.NotificationChannelWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TimerService extends Service {

	public String prefix, secondText, secondsText, minuteText, minutesText;
	public long remainingMillis;
	public long shortestMillis;
	public boolean started;
	public long timerId;
	public CountDownTimer countDownTimer;
	public String lastTitle;
	public PendingIntent contentIntent;
	/**
	 * Static, so it holds the helper made by the latest onCreate; onStartCommand closes it after
	 * each scan.
	 */
	public static TimerDbHelper timerStore;
	public Cursor cursor;

	public NotificationManagerCompat notificationHelper;


	public NotificationCompat.Builder notificationBuilder; 
	public NotificationChannelWrapper channelWrapper;
	public Disposable disposable;
		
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
		
		// Each phrase gets a leading %d so a count can be formatted in; for example,
		// String.format(secondsText, 5) gives "5 " followed by the seconds phrase.
		secondText = "%d " + secondText;
		secondsText = "%d " + secondsText;
		minuteText = "%d " + minuteText;
		minutesText = "%d " + minutesText;
		
		notificationHelper = NotificationManagerCompat.from(this);
		channelWrapper = new NotificationChannelWrapper(this, false, false, 0);
		timerStore = new TimerDbHelper(this);
        
        // From API 26 the builder needs a channel id; on API 21 to 25 it is given
        // Notification.VISIBILITY_PRIVATE and Notification.CATEGORY_ALARM instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(channelWrapper.getApplicationContext(), "com.sellanor.fastvpn.freevpn.Timer.C1");
        } else {

            notificationBuilder = new NotificationCompat.Builder(this, null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
                notificationBuilder.setCategory(Notification.CATEGORY_ALARM);
            }
            
        }
				
		notificationBuilder.setContentTitle("Next timer finishing in");
		notificationBuilder.setSmallIcon(R.drawable.ic_stat_timer);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, com.sellanor.fastvpn.freevpn.act.MainAct.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		
		notificationHelper = null;
		notificationBuilder = null;
		
        observable = null;
		countDownTimer.cancel();

	}
	
	public Observable<String> observable;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Called first so the service is in the foreground before the database work; the empty
		// case below cancels this same id, 2001.
		startForeground(2001, notificationBuilder.build());
		
        // Both are reset on every start command, so each command recomputes the minimum from
        // scratch and builds and subscribes a new observable.
        subscribed = false;
        shortestMillis = 0;
		
        // running timers, newest first
        cursor = TimerDbHelper.getDatabase(this).query("QuickTimers", timerStore.timerColumns, null, null, "_id", "isRunning = 1", "_id DESC");
		
		if (cursor.getCount() == 0) {
			
			// With no running timers, the notification is cancelled and stopSelf is requested, but
			// execution goes on: the cursor is closed, and a new observable is still created and
			// subscribed below.
			notificationHelper.cancel(2001);
			
	        observable = null;
			stopSelf();


			
		} else {
	        			
			cursor.moveToFirst();
	
			while(cursor.isAfterLast() == false) {
				
				if (cursor.getInt(cursor.getColumnIndex("isRunning")) != 0) { 

					// endTimeMillis is compared with SystemClock.uptimeMillis, so it must have
					// been stored on that clock; a negative difference means the end time has
					// passed.
					if (cursor.getLong(cursor.getColumnIndex("endTimeMillis")) - SystemClock.uptimeMillis() < 0) {
						
						// this timer is finished, so mark it as finished
						
						long finishedId = cursor.getLong(cursor.getColumnIndex("_id"));
						ContentValues values = new ContentValues();
						values.put("isRunning", false);
						// The timer is marked finished in the table and left out of the time to
						// the next timer.
						TimerDbHelper.getDatabase(this).update("QuickTimers", values, "_id=?", new String[]{String.valueOf(finishedId)});
						cursor.moveToNext();
						continue;
						
					}
					
					timerId = cursor.getLong(cursor.getColumnIndex("_id"));
					// Timers with 90000 and 30000 ms left set shortestMillis to 90000 and then
					// 30000. timerId is overwritten for each unfinished timer, so with _id DESC
					// order it ends as the lowest _id among them, not the shortest.
					remainingMillis = (cursor.getLong(cursor.getColumnIndex("endTimeMillis")) - SystemClock.uptimeMillis());		
		            // 0 means no minimum yet; each start command looks for it anew.
		            if ( shortestMillis == 0) {
		            	shortestMillis = remainingMillis;
		            } else if (remainingMillis < shortestMillis) {
		            	shortestMillis = remainingMillis;
		            }
					
				}
					
		        cursor.moveToNext();
		        
			}
			
		}
		
		// Closed before the subscription below, so the callback cannot read this cursor.
		cursor.close();
		timerStore.close();
		
		if (!subscribed) {
            
			ServiceHolder serviceObject = new ServiceHolder(this);

            observable = Observable.create(serviceObject);

			subscribed = true;
			
        }
		
		observable.subscribe(new TimerCallback(this));
		
		// START_STICKY lets the system restart the service, and this scan then runs again.
		return START_STICKY;
		
	}	
	
}
