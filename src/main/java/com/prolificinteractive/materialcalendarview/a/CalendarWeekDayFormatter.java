/*
 * Turns a Calendar day-of-week constant into its short display name in the default locale. It sets
 * that day on one kept Calendar and reads the name back, so each call changes that calendar's
 * date.
 */
package com.prolificinteractive.materialcalendarview.a;

import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formatter for week days, using the {@linkplain Calendar#SHORT short} display name.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Uses the calendar from CalendarUtils.getInstance().
     */
    public CalendarWeekDayFormatter() {
        this(CalendarUtils.getInstance());
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
