// Stand-in for the calendar library's weekday formatter interface, which no registry serves.
package com.prolificinteractive.materialcalendarview.a;

public interface h {
    CharSequence a(int dayOfWeek);
}
