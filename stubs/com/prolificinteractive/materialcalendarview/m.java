// Stand-in for the calendar library's date-selection listener, which no registry serves.
package com.prolificinteractive.materialcalendarview;

public interface m {
    void a(MaterialCalendarView widget, b date, boolean selected);
}
