/*
 * Lets the user pick a date range on a twelve-month MNCalendarVertical calendar and returns it as
 * yyyy-MM-dd strings. initData shows a progress dialog and builds the calendar config. After a 100
 * ms delay it creates the calendar, adds it to ll, and dismisses the dialog on ll's layout
 * changes. The range listener stores startTime and endTime and echoes them into the title. A click
 * on the right title-bar text returns both strings with result code 22, using the start date as
 * the end when no end was chosen.
 */
package com.eb.worker.view.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.maning.calendarlibrary.MNCalendarVertical;
import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectsTimeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView selectTime;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll)
    LinearLayout ll;
    private MNCalendarVertical mnCalendarVertical;

    /**
     * A yyyy-MM-dd pattern shared by all three range callbacks.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both are null until the calendar reports a start date.
     */
    private String startTime;
    private String endTime;


    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return "确认";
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
        setContentView(R.layout.activity_selects_time);
    }


    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));

        // The dialog stays up until ll reports a layout change after the delayed calendar is
        // added.
        showProgressDialog();
        final MNCalendarVerticalConfig config = new MNCalendarVerticalConfig.Builder()
                .setMnCalendar_showWeek(true)//设置支持显示或隐藏周日历
                .setMnCalendar_showLunar(true)//设置是否支持显示农历
                .setMnCalendar_colorWeek("#333333")//设置周文字的颜色
                .setMnCalendar_titleFormat("yyyy年-MM月")//设置标题文字的格式
                .setMnCalendar_colorTitle("#333333")//设置标题文字的颜色
                .setMnCalendar_colorSolar("#333333")//设置日历文字的颜色
                .setMnCalendar_colorLunar("#333333")//设置农历文字的颜色
                .setMnCalendar_colorBeforeToday("#cccccc")//今天之前日期的颜色
                .setMnCalendar_colorRangeBg("#007aff")//区间选择，选择范围之间的背景颜色
                .setMnCalendar_colorRangeText("#333333")//区间选择，选择范围之间文字的颜色
                .setMnCalendar_colorStartAndEndBg("#DB2A21")//区间选择，开始和结束日期，标记的背景颜色
                .setMnCalendar_countMonth(12)//设置显示的月份数量
                .build();

        // 延迟创建日历控件，加载期间显示进度框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mnCalendarVertical = new MNCalendarVertical(getApplicationContext());
                mnCalendarVertical.setConfig(config);
                // onStartData clears both times, so each new start begins a fresh range, and
                // onEndData completes it. onRangeDate only updates the title and stores neither
                // date.
                mnCalendarVertical.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
                    @Override
                    public void onRangeDate(Date startDate, Date endDate) {
                        String startString = sdf.format(startDate);
                        String endString = sdf.format(endDate);
                        selectTime.setText(startString + "至" + endString);
                    }

                    @Override
                    public void onStartData(Date startDate) {
                        //清空一下日期的数据
                        startTime = "";
                        endTime = "";
                        startTime = sdf.format(startDate);
                        selectTime.setText(startTime);
                    }

                    @Override
                    public void onEndData(Date endDate) {
                        endTime = sdf.format(endDate);
                        selectTime.setText(startTime + "至" + endTime);
                    }
                });
                ll.addView(mnCalendarVertical, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // This listener is not removed, so dismissProgressDialog also runs on every later
                // layout change of ll.
                ll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        dismissProgressDialog();

                    }
                });

            }

        }, 100);
    }


    /**
     * Opens this screen with an explicit intent through startActivity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SelectsTimeActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // If only a start date was picked, endTime is empty or null and takes startTime, so a
        // single day comes back as both start and stop. If nothing was picked, both extras stay
        // null.
        if (TextUtils.isEmpty(endTime)) {
            endTime = startTime;
        }
        Logger.e("开始日期:" + startTime + ",结束日期:" + endTime);
        Intent data = new Intent();
        data.putExtra("starTime", startTime);
        data.putExtra("stopTime", endTime);
        // Uses the same extra keys and result code 22 as SelectTimeActivity, so callers can read
        // either screen's result the same way.
        setResult(22, data);
        finish();
    }
}
