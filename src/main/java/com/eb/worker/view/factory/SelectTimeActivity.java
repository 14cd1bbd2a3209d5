/*
 * Lists ten consecutive months, starting with the current one, in a vertical RecyclerView, with a
 * header above it that shows the first visible month and is pushed up by the next one. initData
 * sets up the layout manager and scroll listener, then fills the month list and adapter. The
 * chosen range is read from the public static startDay and stopDay. A "time"-tagged UpdataCalendar
 * event redraws the list and formats both dates into the title. Tapping the right title-bar text
 * returns the two strings with result code 22 and finishes the screen.
 */
package com.eb.worker.view.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.view.factory.adapter.time.MonthTimeAdapter;
import com.eb.worker.view.factory.bean.time.DayTimeEntity;
import com.eb.worker.view.factory.bean.time.MonthTimeEntity;
import com.eb.worker.view.factory.bean.time.UpdataCalendar;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.Subscriber;

public class SelectTimeActivity extends BaseActivity {

    /**
     * These are public static, so they can be read and set without an instance. initDate resets
     * startDay to all zeros and stopDay to all -1s.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity stopDay;
    public static int today;
    @Bind(R.id.tv_title)
    TextView selectTime;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.plan_time_calender)
    RecyclerView reycycler;
    @Bind(R.id.plan_time_txt_month)
    TextView plan_time_txt_month;

    /**
     * Adapter position of the first visible month, whose sticky text the header shows. It starts
     * at 0 to match the header text set in initDate.
     */
    private int mCurrentPosition = 0;

    private ArrayList<MonthTimeEntity> datas;
    /**
     * Header height, read on each scroll-state change. It stays 0 until the first such change.
     */
    private int mSuspensionHeight;
    private MonthTimeAdapter adapter;
    /**
     * Both stay empty until a "time" event formats them. stopTime keeps its last value while
     * stopDay's day is -1.
     */
    private String stopTime = "";
    private String starTiem = "";


    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return "确定";
    }

    @Override
    protected int setRightImg() {
        return 0;
    }


    @Override
    public String setTitleText() {
        return "请选择日期";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
    }


    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        // initView sets the layout manager and scroll listener first. initDate then fills datas,
        // which the listener reads by position while scrolling.
        hideLoadingLayout();
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        initView();
        initDate();
    }

    private void initDate() {
        // A stop day of -1 is what onEventMainThread checks to leave stopTime unset.
        startDay = new DayTimeEntity(0, 0, 0, 0);
        stopDay = new DayTimeEntity(-1, -1, -1, -1);

        datas = new ArrayList<>();
        Calendar rightNow = Calendar.getInstance();
        // Day of the current month.
        today = rightNow.get(Calendar.DAY_OF_MONTH);
        // MONTH is zero-based, so one is added for the 1-based number of the current month. In
        // March it reads 3, and in December 12 of the same year.
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH) + 1;
        // The header uses the same "year--month" text as each entry's sticky text, so it matches
        // position 0 before any scroll.
        plan_time_txt_month.setText(year + "--" + month);
        // Builds ten months. Starting in November, the list runs Nov, Dec, then Jan through Aug of
        // the next year. After December, month is reset to 1 and year is advanced.
        for (int i = 0; i < 10; i++) {
            datas.add(new MonthTimeEntity(year, month, year + "--" + month));
            if (month == 12) {
                month = 0;
                month++;
                year++;
            } else {
                month++;
            }
        }
        adapter = new MonthTimeAdapter(datas, this);
        reycycler.setAdapter(adapter);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reycycler.setLayoutManager(layoutManager);
        reycycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = plan_time_txt_month.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next item's top edge pushes the header up. With a 40 px header and the next
                // month at top 25, the header moves to y = -15. Once that top is below 40 px, the
                // header returns to 0.
                View lower = layoutManager.findViewByPosition(mCurrentPosition + 1);
                if (lower != null) {
                    if (lower.getTop() <= mSuspensionHeight) {
                        plan_time_txt_month.setY(-(mSuspensionHeight - lower.getTop()));
                    } else {
                        plan_time_txt_month.setY(0);
                    }
                }

                // When the first visible position changes, the header snaps back to y = 0 and
                // shows that month's sticky text.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    plan_time_txt_month.setY(0);
                    plan_time_txt_month.setText(datas.get(mCurrentPosition).getSticky());
                }
            }
        });
    }

    /**
     * Handles "time"-tagged UpdataCalendar events. The list is redrawn first, then both dates are
     * formatted from the static range.
     */
    @Subscriber(tag = "time")
    public void onEventMainThread(UpdataCalendar event) {
        adapter.notifyDataSetChanged();

        // Months and days are zero-padded to two digits, so month 3 and day 7 become 03 and 07,
        // giving year-03-07.
        String startMonth = String.valueOf(startDay.getMonth());
        if (startMonth.length() == 1) {
            startMonth = "0" + startMonth;
        }
        String startDayOfMonth = String.valueOf(startDay.getDay());
        if (startDayOfMonth.length() == 1) {
            startDayOfMonth = "0" + startDayOfMonth;
        }

        String stopMonth = String.valueOf(stopDay.getMonth());
        if (stopMonth.length() == 1) {
            stopMonth = "0" + stopMonth;
        }
        String stopDayOfMonth = String.valueOf(stopDay.getDay());
        if (stopDayOfMonth.length() == 1) {
            stopDayOfMonth = "0" + stopDayOfMonth;
        }
        starTiem = "" + startDay.getYear() + "-" + startMonth + "-" + startDayOfMonth;
        // A stop day of -1 means no stop date yet. stopTime then keeps its earlier value, which is
        // empty before any stop date is set.
        if (stopDay.getDay() != -1) {
            stopTime = "" + stopDay.getYear() + "-" + stopMonth + "-" + stopDayOfMonth;
        }

        selectTime.setText(starTiem + "至" + stopTime);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // Returns both strings under "starTime" and "stopTime" with result code 22. They are empty
        // if no "time" event has arrived.
        Intent data = new Intent();
        data.putExtra("starTime", starTiem);
        data.putExtra("stopTime", stopTime);
        setResult(22, data);
        finish();
    }
}
