package com.eb.worker.view.factory.bean.time;

/**
 * One month of the calendar list in SelectTimeActivity.
 */
public class MonthTimeEntity {

    private int year;
    /**
     * 1-based month.
     */
    private int month;
    /**
     * Header text, "year--month".
     */
    private String sticky;

    public MonthTimeEntity(int year, int month, String sticky) {
        this.year = year;
        this.month = month;
        this.sticky = sticky;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getSticky() {
        return sticky;
    }
}
