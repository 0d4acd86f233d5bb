/*
 * Posts a notification that opens MainActivity when tapped; the repeating alarm from
 * MainActivity.scheduleReminder starts it.
 */
package com.zennolin.mastermind;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class MainService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent2 = new Intent(this, MainActivity.class);
		// Brings an existing MainActivity forward instead of stacking a new copy.
		intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				this, 0, intent2, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentTitle(getString(R.string.app_name));
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setContentText(getString(R.string.reminder));
		mBuilder.setContentIntent(pendingNotificationIntent);
		mBuilder.setTicker(getString(R.string.app_name));
		// The fixed id 0 makes each reminder replace the previous one, and auto-cancel removes it
		// once tapped.
		notificationManager.notify(0, mBuilder.getNotification());
		
		// If the process is killed the system does not restart the service; the next alarm starts
		// it again.
		return START_NOT_STICKY;
	}
}
