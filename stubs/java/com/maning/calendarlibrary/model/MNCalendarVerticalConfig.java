// Stand-in for MNCalendar (not served by Maven Central): the members this app calls. Settings of
// MNCalendarVertical; colours are "#rrggbb" strings.
package com.maning.calendarlibrary.model;

public class MNCalendarVerticalConfig {

    boolean showWeek = true;
    boolean showLunar = true;
    String colorWeek = "#333333";
    String titleFormat = "yyyy-MM";
    String colorTitle = "#333333";
    String colorSolar = "#333333";
    String colorLunar = "#999999";
    String colorBeforeToday = "#cccccc";
    String colorRangeBg = "#d0e5ff";
    String colorRangeText = "#333333";
    String colorStartAndEndBg = "#007aff";
    int countMonth = 6;

    public boolean isMnCalendar_showWeek() {
        return showWeek;
    }

    public boolean isMnCalendar_showLunar() {
        return showLunar;
    }

    public String getMnCalendar_colorWeek() {
        return colorWeek;
    }

    public String getMnCalendar_titleFormat() {
        return titleFormat;
    }

    public String getMnCalendar_colorTitle() {
        return colorTitle;
    }

    public String getMnCalendar_colorSolar() {
        return colorSolar;
    }

    public String getMnCalendar_colorLunar() {
        return colorLunar;
    }

    public String getMnCalendar_colorBeforeToday() {
        return colorBeforeToday;
    }

    public String getMnCalendar_colorRangeBg() {
        return colorRangeBg;
    }

    public String getMnCalendar_colorRangeText() {
        return colorRangeText;
    }

    public String getMnCalendar_colorStartAndEndBg() {
        return colorStartAndEndBg;
    }

    public int getMnCalendar_countMonth() {
        return countMonth;
    }

    public static class Builder {
        private final MNCalendarVerticalConfig config = new MNCalendarVerticalConfig();

        public Builder setMnCalendar_showWeek(boolean showWeek) {
            config.showWeek = showWeek;
            return this;
        }

        public Builder setMnCalendar_showLunar(boolean showLunar) {
            config.showLunar = showLunar;
            return this;
        }

        public Builder setMnCalendar_colorWeek(String color) {
            config.colorWeek = color;
            return this;
        }

        public Builder setMnCalendar_titleFormat(String format) {
            config.titleFormat = format;
            return this;
        }

        public Builder setMnCalendar_colorTitle(String color) {
            config.colorTitle = color;
            return this;
        }

        public Builder setMnCalendar_colorSolar(String color) {
            config.colorSolar = color;
            return this;
        }

        public Builder setMnCalendar_colorLunar(String color) {
            config.colorLunar = color;
            return this;
        }

        public Builder setMnCalendar_colorBeforeToday(String color) {
            config.colorBeforeToday = color;
            return this;
        }

        public Builder setMnCalendar_colorRangeBg(String color) {
            config.colorRangeBg = color;
            return this;
        }

        public Builder setMnCalendar_colorRangeText(String color) {
            config.colorRangeText = color;
            return this;
        }

        public Builder setMnCalendar_colorStartAndEndBg(String color) {
            config.colorStartAndEndBg = color;
            return this;
        }

        public Builder setMnCalendar_countMonth(int countMonth) {
            config.countMonth = countMonth;
            return this;
        }

        public MNCalendarVerticalConfig build() {
            return config;
        }
    }
}
