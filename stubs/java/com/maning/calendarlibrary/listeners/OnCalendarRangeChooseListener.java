// Stand-in for MNCalendar (not served by Maven Central): the members this app calls.
package com.maning.calendarlibrary.listeners;

import java.util.Date;

public interface OnCalendarRangeChooseListener {
    void onRangeDate(Date startDate, Date endDate);

    void onStartData(Date startDate);

    void onEndData(Date endDate);
}
