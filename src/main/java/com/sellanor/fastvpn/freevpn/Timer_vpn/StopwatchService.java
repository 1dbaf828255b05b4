/*
 * Service that keeps an ongoing notification up while a stopwatch configuration exists. onCreate
 * prepares a notification builder whose tap opens MainAct. Each start command posts the
 * notification or cancels it, depending on TimerDbHelper.getStopwatchConfig. onDestroy closes
 * TimerDbHelper's static database and clears its static fields.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.sellanor.fastvpn.freevpn.R;

import stopwatch.storage.TimerDbHelper;

public class StopwatchService extends Service {

	public NotificationCompat.Builder notificationBuilder;
	public NotificationManager notificationManager;
	public PendingIntent pendingIntent;


	@Override
	public void onCreate() {

		super.onCreate();

		notificationBuilder = new NotificationCompat.Builder(this, null);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, com.sellanor.fastvpn.freevpn.act.MainAct.class);

		pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.setContentIntent(pendingIntent);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (TimerDbHelper.getStopwatchConfig(this) != null) {

			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder.setContentTitle(getString(R.string.app_name));
			notificationBuilder.setContentText(getString(R.string.stopwatchrunning));
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setAutoCancel(false);

			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setOngoing(true);
			notificationBuilder.setWhen(0);
			// The same id, 2711839, is used here and by both cancel calls, so they must stay in
			// step; posting again with that id replaces the notification rather than adding one.
			// setProgress(0, 0, false) shows no progress bar.
			notificationManager.notify(2711839, notificationBuilder.build());
		} else {

			notificationManager.cancel(2711839);
		}
		// START_STICKY asks the system to recreate the service after it is killed, and the config
		// check then runs again; the intent, which may be null then, is not read.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;

	}

	@Override
	public void onDestroy() {

		SQLiteDatabase dbs = TimerDbHelper.database;
		if(dbs != null && dbs.isOpen()) {
			dbs.close();
		}
		// Clearing both static fields after the close means nothing reaches the closed handle
		// through them.
		TimerDbHelper.database=null;
		TimerDbHelper.instance=null;

		notificationManager.cancel(2711839);

		super.onDestroy();

	}

}
