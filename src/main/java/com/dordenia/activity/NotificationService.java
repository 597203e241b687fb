/*
 * Posts a diary reminder notification each time the service is started; tapping it opens
 * DrawerActivity in a new task and dismisses it. onStartCommand calls showNotification and returns
 * START_STICKY, so the system may recreate the service after stopping it.
 */
package com.dordenia.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordenia.R;

public class NotificationService extends Service {

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showNotification();


        return START_STICKY;
    }

    private void showNotification() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), DrawerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE keeps the wrapped intent from being changed by whoever fires it; request
        // code 0 is the only one used.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);


        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext());
        notificationBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Personal Diary with lock")
                .setContentText("This is a reminder to remind you to write diary");
        Notification notification = notificationBuilder.build();
        // The id is fixed at 0, so each new start replaces the earlier reminder instead of adding
        // another.
        notificationManager.notify(0, notification);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
