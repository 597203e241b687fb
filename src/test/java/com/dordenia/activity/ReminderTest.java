/*
 * Robolectric tests of the daily reminder. Ticking the reminder checkbox opens a time picker.
 * Setting a time schedules a repeating daily alarm whose PendingIntent targets AlarmReciever, and
 * firing that alarm starts NotificationService. The service posts a notification that opens
 * DrawerActivity. Shadow alarm and notification managers show what was scheduled and posted
 * without waiting for real time, and DrawerTest's helpers reach the reminder screen through the
 * drawer.
 */
package com.dordenia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import com.dordenia.R;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void dailyReminderPostsNotification() throws Exception {
        DrawerActivity a = DrawerTest.start();
        DrawerTest.row(a, "Reminder").performClick();
        Screens.idle();
        ReminderFragment f = (ReminderFragment) DrawerTest.content(a);
        a.findViewById(R.id.checkbox).performClick();
        Screens.idle();
        // The picker is looked up by the fragment tag "show Time" that the click is expected to
        // use.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("show Time") instanceof TimePickerDialog);

        // Calls the callback directly, as if the picker returned 07:45; the null dialog argument
        // relies on onTimeSet not using it.
        f.onTimeSet(null, 7, 45);
        Application app = RuntimeEnvironment.getApplication();
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        // Hour and minute are read in the default time zone, the same zone Calendar.getInstance()
        // uses.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(AlarmReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // send() fires the saved broadcast; idle() runs the receiver, which should ask for the
        // service.
        alarm.operation.send();
        Screens.idle();
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The shadow only records the service start, so the service is built and started here by
        // hand with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        // The notification is looked up by id 0 with no tag.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Personal Diary with lock", shadowOf(n).getContentTitle());
        assertEquals("This is a reminder to remind you to write diary", shadowOf(n).getContentText());
        assertEquals(DrawerActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pastTimeFirstRingsTomorrowAndUntickingCancels() {
        // Hosted in a plain AppCompatActivity rather than the drawer, so the fragment is tested on
        // its own.
        ReminderFragment f = new ReminderFragment();
        android.view.View box = Screens.host(f).findViewById(R.id.checkbox);
        box.performClick();
        Screens.idle();
        // 00:00 has already passed today except in the very first moments after midnight, so the
        // first trigger is expected later than now and within one day. For example, at 15:00 the
        // trigger would be 00:00 tomorrow, 9 hours ahead.
        f.onTimeSet(null, 0, 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis(), at = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(at > now && at <= now + AlarmManager.INTERVAL_DAY);
        // The second click unticks the box, and with that every scheduled alarm must be gone.
        box.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void earlierReminderStillOpensDrawerInNewTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationService> s = Robolectric.buildService(NotificationService.class).create();
        s.startCommand(0, 1);
        // The first notification's PendingIntent is kept before the second start reposts id 0, to
        // check that the earlier one still opens the drawer.
        PendingIntent first = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0).contentIntent;
        s.startCommand(0, 2);
        first.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), open.getComponent().getClassName());
        // The started intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
