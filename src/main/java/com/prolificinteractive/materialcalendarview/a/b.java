package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formatter for week days, using the {@linkplain Calendar#SHORT short} display name.
 */
public class b implements h {

    private final Calendar b;

    public b(Calendar calendar) {
        this.b = calendar;
    }

    public b() {
        this(com.prolificinteractive.materialcalendarview.c.a());
    }

    @Override
    public CharSequence a(int dayOfWeek) {
        b.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return b.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
