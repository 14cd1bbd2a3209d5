/*
 * Binds one month's grid of day cells for a date-range picker. The chosen range lives in the
 * static SelectTimeActivity.startDay and stopDay, which every month's DayTimeAdapter reads and
 * writes. A start year of 0 means nothing is picked, and a stop year of -1 means there is no end
 * yet. A tap moves those two markers, then posts UpdataCalendar on EventBus with the tag "time",
 * so subscribers can rebind all months. Binding then colours each cell by comparing it with the
 * markers: start, stop, both, inside the range, or outside it.
 */
package com.eb.worker.view.factory.adapter.time;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.worker.R;
import com.eb.worker.view.factory.SelectTimeActivity;
import com.eb.worker.view.factory.bean.time.DayTimeEntity;
import com.eb.worker.view.factory.bean.time.UpdataCalendar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeViewHolder> {

    /**
     * Built fresh for each month by MonthTimeAdapter; index 0 onward begins with any day-0 blank
     * cells.
     */
    private ArrayList<DayTimeEntity> days;
    private Context context;

    public DayTimeAdapter(ArrayList<DayTimeEntity> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public DayTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_selectday, parent, false);
        return new DayTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayTimeViewHolder holder, final int position) {
        final DayTimeEntity dayTimeEntity = days.get(position);
        // Day 0 marks a leading blank cell before the 1st. It is disabled and its text cleared.
        if (dayTimeEntity.getDay() != 0) {
            // MonthTimeAdapter assigns status 100 to days before today and 101 to today, only in
            // the first month. Both statuses are disabled so they cannot be picked.
            if (dayTimeEntity.getStatus() == 100) {
                holder.select_txt_day.setText(dayTimeEntity.getDay() + "");
                holder.select_ly_day.setEnabled(false);
                holder.select_txt_day.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (dayTimeEntity.getStatus() == 101) {
                holder.select_txt_day.setText("今天");
                holder.select_ly_day.setEnabled(false);
                holder.select_txt_day.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.select_txt_day.setText(dayTimeEntity.getDay() + "");
                holder.select_ly_day.setEnabled(true);
                // The layout's colour, which a recycled past day or today cell has lost.
                holder.select_txt_day.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            holder.select_txt_day.setText("");
            holder.select_ly_day.setEnabled(false);
        }

        // Disabled cells (blanks, past days, today) deliver no clicks, so only selectable days
        // reach this handler.
        holder.select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no start yet, the tapped day becomes the start.
                if (SelectTimeActivity.startDay.getYear() == 0) {
                    SelectTimeActivity.startDay.setDay(dayTimeEntity.getDay());
                    SelectTimeActivity.startDay.setMonth(dayTimeEntity.getMonth());
                    SelectTimeActivity.startDay.setYear(dayTimeEntity.getYear());
                    SelectTimeActivity.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                    SelectTimeActivity.startDay.setDayPosition(position);
                } else if (SelectTimeActivity.startDay.getYear() > 0 && SelectTimeActivity.stopDay.getYear() == -1) {
                    if (dayTimeEntity.getYear() > SelectTimeActivity.startDay.getYear()) {
                        SelectTimeActivity.stopDay.setDay(dayTimeEntity.getDay());
                        SelectTimeActivity.stopDay.setMonth(dayTimeEntity.getMonth());
                        SelectTimeActivity.stopDay.setYear(dayTimeEntity.getYear());
                        SelectTimeActivity.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                        SelectTimeActivity.stopDay.setDayPosition(position);
                    } else if (dayTimeEntity.getYear() == SelectTimeActivity.startDay.getYear()) {
                        if (dayTimeEntity.getMonth() > SelectTimeActivity.startDay.getMonth()) {
                            SelectTimeActivity.stopDay.setDay(dayTimeEntity.getDay());
                            SelectTimeActivity.stopDay.setMonth(dayTimeEntity.getMonth());
                            SelectTimeActivity.stopDay.setYear(dayTimeEntity.getYear());
                            SelectTimeActivity.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            SelectTimeActivity.stopDay.setDayPosition(position);
                        } else if (dayTimeEntity.getMonth() == SelectTimeActivity.startDay.getMonth()) {
                            // Uses >=, so tapping the start day again gives a one-day range with
                            // start equal to stop, which binding draws with bg_time_startstop.
                            if (dayTimeEntity.getDay() >= SelectTimeActivity.startDay.getDay()) {
                                SelectTimeActivity.stopDay.setDay(dayTimeEntity.getDay());
                                SelectTimeActivity.stopDay.setMonth(dayTimeEntity.getMonth());
                                SelectTimeActivity.stopDay.setYear(dayTimeEntity.getYear());
                                SelectTimeActivity.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                SelectTimeActivity.stopDay.setDayPosition(position);
                            } else {
                                SelectTimeActivity.startDay.setDay(dayTimeEntity.getDay());
                                SelectTimeActivity.startDay.setMonth(dayTimeEntity.getMonth());
                                SelectTimeActivity.startDay.setYear(dayTimeEntity.getYear());
                                SelectTimeActivity.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                SelectTimeActivity.startDay.setDayPosition(position);

                                // Setting -1 in every stop field returns to the start-only state,
                                // so the next tap can choose an end.
                                SelectTimeActivity.stopDay.setDay(-1);
                                SelectTimeActivity.stopDay.setMonth(-1);
                                SelectTimeActivity.stopDay.setYear(-1);
                                SelectTimeActivity.stopDay.setMonthPosition(-1);
                                SelectTimeActivity.stopDay.setDayPosition(-1);
                            }
                        } else {
                            SelectTimeActivity.startDay.setDay(dayTimeEntity.getDay());
                            SelectTimeActivity.startDay.setMonth(dayTimeEntity.getMonth());
                            SelectTimeActivity.startDay.setYear(dayTimeEntity.getYear());
                            SelectTimeActivity.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            SelectTimeActivity.startDay.setDayPosition(position);

                            SelectTimeActivity.stopDay.setDay(-1);
                            SelectTimeActivity.stopDay.setMonth(-1);
                            SelectTimeActivity.stopDay.setYear(-1);
                            SelectTimeActivity.stopDay.setMonthPosition(-1);
                            SelectTimeActivity.stopDay.setDayPosition(-1);
                        }
                    } else {
                        SelectTimeActivity.startDay.setDay(dayTimeEntity.getDay());
                        SelectTimeActivity.startDay.setMonth(dayTimeEntity.getMonth());
                        SelectTimeActivity.startDay.setYear(dayTimeEntity.getYear());
                        SelectTimeActivity.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                        SelectTimeActivity.startDay.setDayPosition(position);

                        SelectTimeActivity.stopDay.setDay(-1);
                        SelectTimeActivity.stopDay.setMonth(-1);
                        SelectTimeActivity.stopDay.setYear(-1);
                        SelectTimeActivity.stopDay.setMonthPosition(-1);
                        SelectTimeActivity.stopDay.setDayPosition(-1);
                    }
                } else if (SelectTimeActivity.startDay.getYear() > 0 && SelectTimeActivity.startDay.getYear() > 1) {
                    SelectTimeActivity.startDay.setDay(dayTimeEntity.getDay());
                    SelectTimeActivity.startDay.setMonth(dayTimeEntity.getMonth());
                    SelectTimeActivity.startDay.setYear(dayTimeEntity.getYear());
                    SelectTimeActivity.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                    SelectTimeActivity.startDay.setDayPosition(position);

                    SelectTimeActivity.stopDay.setDay(-1);
                    SelectTimeActivity.stopDay.setMonth(-1);
                    SelectTimeActivity.stopDay.setYear(-1);
                    SelectTimeActivity.stopDay.setMonthPosition(-1);
                    SelectTimeActivity.stopDay.setDayPosition(-1);
                }

                // Posted after every tap. This adapter never notifies itself, so redrawing the
                // highlighted cells across months depends on whoever receives this event.
                EventBus.getDefault().post(new UpdataCalendar(), "time");

            }
        });

        // Compares year, month and day rather than positions, because day-0 blank cells also carry
        // a month and year.
        if (SelectTimeActivity.startDay.getYear() == dayTimeEntity.getYear() && SelectTimeActivity.startDay.getMonth() == dayTimeEntity.getMonth() && SelectTimeActivity.startDay.getDay() == dayTimeEntity.getDay() && SelectTimeActivity.stopDay.getYear() == dayTimeEntity.getYear() && SelectTimeActivity.stopDay.getMonth() == dayTimeEntity.getMonth() && SelectTimeActivity.stopDay.getDay() == dayTimeEntity.getDay()) {
            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_startstop);
        } else if (SelectTimeActivity.startDay.getYear() == dayTimeEntity.getYear() && SelectTimeActivity.startDay.getMonth() == dayTimeEntity.getMonth() && SelectTimeActivity.startDay.getDay() == dayTimeEntity.getDay()) {
            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_start);
        } else if (SelectTimeActivity.stopDay.getYear() == dayTimeEntity.getYear() && SelectTimeActivity.stopDay.getMonth() == dayTimeEntity.getMonth() && SelectTimeActivity.stopDay.getDay() == dayTimeEntity.getDay()) {
            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_stop);
        } else {
            // Range membership is checked by monthPosition, the row index in MonthTimeAdapter, and
            // then by day. With no end set, the stop monthPosition is -1, so this test fails for
            // every cell and only the start is highlighted.
            if (dayTimeEntity.getMonthPosition() >= SelectTimeActivity.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() <= SelectTimeActivity.stopDay.getMonthPosition()) {
                // With start and end in the same month, only days strictly between them are pink.
                // For example, a start of 10 and an end of 15 colours 11 through 14.
                if (dayTimeEntity.getMonthPosition() == SelectTimeActivity.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() == SelectTimeActivity.stopDay.getMonthPosition()) {
                    if (dayTimeEntity.getDay() > SelectTimeActivity.startDay.getDay() && dayTimeEntity.getDay() < SelectTimeActivity.stopDay.getDay()) {
                        holder.select_ly_day.setBackgroundResource(R.color.my_pink);
                    } else {
                        // Every path sets some background, because recycled cells would otherwise
                        // keep a previous range's colour.
                        if (dayTimeEntity.getStatus() == 100) {
                            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_gray);
                        } else {
                            holder.select_ly_day.setBackgroundResource(R.color.white);
                        }
                    }
                } else if (SelectTimeActivity.startDay.getMonthPosition() != SelectTimeActivity.stopDay.getMonthPosition()) {
                    if (dayTimeEntity.getMonthPosition() == SelectTimeActivity.startDay.getMonthPosition() && dayTimeEntity.getDay() > SelectTimeActivity.startDay.getDay()) {
                        holder.select_ly_day.setBackgroundResource(R.color.my_pink);
                    } else if (dayTimeEntity.getMonthPosition() == SelectTimeActivity.stopDay.getMonthPosition() && dayTimeEntity.getDay() < SelectTimeActivity.stopDay.getDay()) {
                        holder.select_ly_day.setBackgroundResource(R.color.my_pink);
                    } else if (dayTimeEntity.getMonthPosition() != SelectTimeActivity.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() != SelectTimeActivity.stopDay.getMonthPosition()) {
                        holder.select_ly_day.setBackgroundResource(R.color.my_pink);
                    } else {
                        if (dayTimeEntity.getStatus() == 100) {
                            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_gray);
                        } else {
                            holder.select_ly_day.setBackgroundResource(R.color.white);
                        }
                    }
                }
            } else {
                if (dayTimeEntity.getStatus() == 100) {
                    holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_gray);
                } else {
                    holder.select_ly_day.setBackgroundResource(R.color.white);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return days != null ? days.size() : 0;
    }
}
