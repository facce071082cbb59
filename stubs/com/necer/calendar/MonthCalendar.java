/* Stand-in for NCalendar's month view (com.necer.calendar, not served by any registry here):
 * the days of the current month in a grid of seven columns, Sunday first. */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Calendar;

public class MonthCalendar extends GridLayout {
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        for (String day : "日一二三四五六".split("")) {
            addDay(day);
        }
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            addDay("");
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            addDay(String.valueOf(day));
        }
    }

    private void addDay(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        addView(view, params);
    }
}
