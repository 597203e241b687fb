package com.dordenia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import com.dordenia.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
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
        assertTrue(a.f().findFragmentByTag("show Time") instanceof com.sleepbot.datetimepicker.time.e);

        f.a(null, 7, 45);
        Application app = RuntimeEnvironment.getApplication();
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(AlarmReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarm.operation.send();
        Screens.idle();
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Personal Diary with lock", shadowOf(n).getContentTitle());
        assertEquals("This is a reminder to remind you to write diary", shadowOf(n).getContentText());
        assertEquals(DrawerActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
