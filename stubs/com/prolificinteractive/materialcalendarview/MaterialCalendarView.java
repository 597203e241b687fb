// Stand-in for the calendar library's month view, which no registry serves: month title with </>, weekday row, day grid.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    private static final int ACCENT = 0xFF3F51B5;
    private final Calendar month = c.a();
    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private b selected;
    private m listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = row();
        header.addView(arrow("<", -1));
        title = label("");
        title.setTextSize(18);
        header.addView(title);
        header.addView(arrow(">", 1));
        addView(header);
        LinearLayout week = row();
        com.prolificinteractive.materialcalendarview.a.b names = new com.prolificinteractive.materialcalendarview.a.b();
        for (int i = 0; i < 7; i++) {
            week.addView(label(names.a((month.getFirstDayOfWeek() - 1 + i) % 7 + 1)));
        }
        addView(week);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int col = 0; col < 7; col++) {
                TextView cell = label("");
                cell.setOnClickListener(v -> { if (v.getTag() instanceof b) select((b) v.getTag()); });
                cells[r * 7 + col] = cell;
                line.addView(cell);
            }
            addView(line);
        }
        render();
    }

    /** Shows the month holding the given date. */
    public void setCurrentDate(Calendar calendar) {
        month.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        render();
    }

    public void setOnDateChangedListener(m listener) {
        this.listener = listener;
    }

    public b getSelectedDate() {
        return selected;
    }

    private void select(b day) {
        selected = day;
        render();
        if (listener != null) listener.a(this, day, true);
    }

    private void render() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        for (TextView cell : cells) {
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            b date = inMonth ? new b(day) : null;
            boolean chosen = date != null && date.equals(selected);
            cell.setText(inMonth ? String.valueOf(date.d()) : "");
            cell.setTag(date);
            cell.setClickable(inMonth);
            cell.setBackgroundColor(chosen ? ACCENT : Color.TRANSPARENT);
            cell.setTextColor(chosen ? Color.WHITE : Color.BLACK);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private Button arrow(String text, int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            month.add(Calendar.MONTH, step);
            render();
        });
        return button;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView label(CharSequence text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }
}
