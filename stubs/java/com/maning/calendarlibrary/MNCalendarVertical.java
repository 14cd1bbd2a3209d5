// Stand-in for MNCalendar (not served by Maven Central): the members this app calls. A vertical,
// scrolling list of countMonth months starting with the current one: each month has a title and a
// 7-column grid of day cells (solar day, optionally the Chinese lunar day below). Days before
// today are greyed and cannot be picked. The first tap picks the start, a tap on a later day picks
// the end; any other tap starts a new range.
package com.maning.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.icu.util.ChineseCalendar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MNCalendarVertical extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] NUM = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static class Cell {
        TextView view;
        long day;
        String lunar;
    }

    private MNCalendarVerticalConfig config = new MNCalendarVerticalConfig.Builder().build();
    private OnCalendarRangeChooseListener listener;
    private final List<Cell> cells = new ArrayList<>();
    private long today;
    private long start = -1;
    private long end = -1;

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        build();
    }

    public void setConfig(MNCalendarVerticalConfig config) {
        this.config = config;
        build();
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static Calendar midnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private TextView cellView(LinearLayout row) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        row.addView(view, new LayoutParams(0, dp(52), 1));
        return view;
    }

    private void build() {
        removeAllViews();
        cells.clear();
        start = -1;
        end = -1;
        today = midnight(Calendar.getInstance()).getTimeInMillis();
        if (config.isMnCalendar_showWeek()) {
            LinearLayout week = new LinearLayout(getContext());
            for (String name : WEEK) {
                TextView view = cellView(week);
                view.setText(name);
                view.setTextColor(Color.parseColor(config.getMnCalendar_colorWeek()));
                view.getLayoutParams().height = dp(36);
            }
            addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout months = new LinearLayout(getContext());
        months.setOrientation(VERTICAL);
        scrollView.addView(months);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SimpleDateFormat titleFormat = new SimpleDateFormat(config.getMnCalendar_titleFormat());
        Calendar month = midnight(Calendar.getInstance());
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < config.getMnCalendar_countMonth(); m++) {
            TextView title = new TextView(getContext());
            title.setText(titleFormat.format(month.getTime()));
            title.setTextColor(Color.parseColor(config.getMnCalendar_colorTitle()));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(10));
            months.addView(title);

            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar day = (Calendar) month.clone();
            LinearLayout row = null;
            for (int i = 0; i < blanks + days; i++) {
                if (i % 7 == 0) {
                    row = new LinearLayout(getContext());
                    months.addView(row);
                }
                TextView view = cellView(row);
                if (i < blanks) {
                    continue;
                }
                Cell cell = new Cell();
                cell.view = view;
                cell.day = day.getTimeInMillis();
                cell.lunar = config.isMnCalendar_showLunar() ? lunar(cell.day) : null;
                if (cell.day >= today) {
                    view.setOnClickListener(v -> onDayClick(cell.day));
                }
                cells.add(cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // fill the last row so its cells keep the column width
            while (row != null && row.getChildCount() < 7) {
                cellView(row);
            }
            month.add(Calendar.MONTH, 1);
        }
        paint();
    }

    private void onDayClick(long day) {
        if (start < 0 || end >= 0 || day <= start) {
            start = day;
            end = -1;
            paint();
            if (listener != null) {
                listener.onStartData(new Date(start));
            }
        } else {
            end = day;
            paint();
            if (listener != null) {
                listener.onEndData(new Date(end));
                listener.onRangeDate(new Date(start), new Date(end));
            }
        }
    }

    private void paint() {
        for (Cell cell : cells) {
            int textColor;
            int lunarColor;
            int background = Color.TRANSPARENT;
            if (cell.day < today) {
                textColor = Color.parseColor(config.getMnCalendar_colorBeforeToday());
                lunarColor = textColor;
            } else if (cell.day == start || cell.day == end) {
                background = Color.parseColor(config.getMnCalendar_colorStartAndEndBg());
                textColor = Color.WHITE;
                lunarColor = textColor;
            } else if (start >= 0 && end >= 0 && cell.day > start && cell.day < end) {
                background = Color.parseColor(config.getMnCalendar_colorRangeBg());
                textColor = Color.parseColor(config.getMnCalendar_colorRangeText());
                lunarColor = textColor;
            } else {
                textColor = Color.parseColor(config.getMnCalendar_colorSolar());
                lunarColor = Color.parseColor(config.getMnCalendar_colorLunar());
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(cell.day);
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            if (cell.lunar != null) {
                int from = text.length();
                text.append('\n').append(cell.lunar);
                text.setSpan(new ForegroundColorSpan(lunarColor), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.7f), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.view.setText(text);
            cell.view.setTextColor(textColor);
            cell.view.setBackgroundColor(background);
        }
    }

    // Chinese lunar day name, or the lunar month name on the first day of a lunar month.
    private static String lunar(long millis) {
        ChineseCalendar chinese = new ChineseCalendar(new Date(millis));
        int day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            String leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + LUNAR_MONTH[chinese.get(ChineseCalendar.MONTH)] + "月";
        }
        if (day % 10 == 0) {
            return day == 10 ? "初十" : NUM[day / 10 - 1] + "十";
        }
        return DAY_PREFIX[day / 10] + NUM[day % 10 - 1];
    }
}
