// Stand-in for the calendar library's day value, which no registry serves: a year, 0-based month and day.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class b {
    private final int year, month, day;

    public b(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public b(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int b() { return year; }

    public int c() { return month; }

    public int d() { return day; }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && ((b) o).year == year && ((b) o).month == month && ((b) o).day == day;
    }

    @Override
    public int hashCode() { return (year * 12 + month) * 31 + day; }
}
