// Shrunk name of the served datetimepicker's TimePickerDialog, whose work it hands on.
package com.sleepbot.datetimepicker.time;

import android.support.v4.app.FragmentManager;

public class e extends TimePickerDialog {

    public static e a(final c listener, int hour, int minute, boolean is24Hour, boolean vibrate) {
        e dialog = new e();
        dialog.initialize(new OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minuteOfHour) {
                listener.a(view, hourOfDay, minuteOfHour);
            }
        }, hour, minute, is24Hour, vibrate);
        return dialog;
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public interface c {
        void a(RadialPickerLayout view, int hour, int minute);
    }
}
