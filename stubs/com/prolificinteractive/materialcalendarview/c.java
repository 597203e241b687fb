// Stand-in for the calendar library's calendar helper, which no registry serves: fresh Calendars.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class c {
    private c() {}

    /** Today at midnight in the default time zone and locale. */
    public static Calendar a() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
