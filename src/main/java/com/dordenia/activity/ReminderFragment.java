/*
 * Lets the user turn a daily reminder on and off with a checkbox. Ticking opens a time picker, and
 * the chosen time schedules a repeating wake-up alarm that broadcasts to AlarmReciever once a day.
 * Unticking cancels that alarm through the same PendingIntent built by reminderIntent.
 */
package com.dordenia.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dordenia.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class ReminderFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {

    private TimePickerDialog timePickerDialog;
    private CheckBox reminderCheckBox;
    private View rootView;
    /**
     * Hour and minute of the moment the view was built, used only to preset the picker; onTimeSet
     * receives its own values.
     */
    int minute, hour;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_reminder, null);

        reminderCheckBox = (CheckBox)rootView.findViewById(R.id.checkbox);
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        timePickerDialog = TimePickerDialog.newInstance(this, hour, minute, false, false);

        reminderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Ticking only opens the picker; nothing is scheduled until a time is chosen in
                // onTimeSet.
                if (isChecked)
                    timePickerDialog.show(getActivity().getSupportFragmentManager(), "show Time");
                else
                    ((AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE)).cancel(reminderIntent());

            }
        });
        return rootView;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minutes) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // For example, at 20:30 choosing 08:15 gives today at 08:15:00, already past, so the first
        // alarm is tomorrow at 08:15:00. Choosing the current minute also lands tomorrow, since
        // zeroing the seconds puts it at or before now.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 00);
        // A time already past today first rings tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        PendingIntent pendingIntent = reminderIntent();

        AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP follows wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours from the first trigger, and setting again with the same PendingIntent replaces the
        // earlier alarm.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Toast.makeText(getActivity(), "Reminder set", Toast.LENGTH_LONG).show();
    }

    /** The alarm's broadcast; unticking cancels the alarm only if it matches the one that was set. */
    private PendingIntent reminderIntent() {
        return PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity(), AlarmReciever.class), 0);
    }
}
