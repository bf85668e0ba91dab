package com.velritix.yplus.ui.dlg;

import java.util.Calendar;

/**
 * Calendar helpers for the date dialogs.
 */
public class CalendarUtil {

    /**
     * month is 1-based: getMaxDayInMonth(2024, 2) gives 29.
     */
    public static int getMaxDayInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
