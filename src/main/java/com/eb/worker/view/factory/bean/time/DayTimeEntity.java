package com.eb.worker.view.factory.bean.time;

/**
 * One cell of the month grid in SelectTimeActivity. Day 0 is a blank cell before the 1st. The
 * picked start and stop days are also kept as DayTimeEntity and edited in place.
 */
public class DayTimeEntity {

    private int day;
    private int month;
    private int year;
    /**
     * Index of the month in the calendar list.
     */
    private int monthPosition;
    /**
     * Index of the cell in its month grid, -1 when not picked.
     */
    private int dayPosition;
    /**
     * 100 = a past day, 101 = today, 0 = a later day.
     */
    private int status;

    public DayTimeEntity(int day, int month, int year, int monthPosition) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
    }

    public DayTimeEntity(int day, int month, int year, int monthPosition, int status) {
        this(day, month, year, monthPosition);
        this.status = status;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    public int getStatus() {
        return status;
    }
}
