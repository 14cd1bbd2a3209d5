/*
 * For each month entry, builds the full list of day cells for that month and gives it to a new
 * DayTimeAdapter in the row's nested RecyclerView. The list is blank cells up to the first
 * weekday, then every day of the month. The row position becomes each cell's monthPosition, which
 * DayTimeAdapter uses to compare against the selected range.
 */
package com.eb.worker.view.factory.adapter.time;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.worker.R;
import com.eb.worker.view.factory.SelectTimeActivity;
import com.eb.worker.view.factory.bean.time.DayTimeEntity;
import com.eb.worker.view.factory.bean.time.MonthTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthTimeAdapter extends RecyclerView.Adapter<MonthTimeViewHolder> {

    private ArrayList<MonthTimeEntity> datas;
    private Context context;

    public MonthTimeAdapter(ArrayList<MonthTimeEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public MonthTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_timeplan, parent, false);
        return new MonthTimeViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MonthTimeViewHolder holder, int position) {
        MonthTimeEntity monthTimeEntity = datas.get(position);
        // The header shows the year and the 1-based month joined by "--".
        holder.plan_time_txt_month.setText(monthTimeEntity.getYear() + "--" + monthTimeEntity.getMonth());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, monthTimeEntity.getYear());
        // Calendar months count from 0 while the entity month counts from 1, so month 3 becomes
        // index 2.
        calendar.set(Calendar.MONTH, monthTimeEntity.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        //最前面空的几天
        ArrayList<DayTimeEntity> day = new ArrayList<>();
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) gets 3 blank cells
        // and one starting on Sunday gets none.
        for (int i = 0; i < dayofweek - 1; i++) {
            day.add(new DayTimeEntity(0, monthTimeEntity.getMonth(), monthTimeEntity.getYear(), position));
        }

        calendar.add(Calendar.MONTH, 1);
        // Moving from the 1st to the next month and back one day lands on the last day, so a
        // 30-day month loops over 1 to 30.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 1; i <= calendar.get(Calendar.DAY_OF_MONTH); i++) {
            // Only row 0 compares days with SelectTimeActivity.today, a day-of-month number. Every
            // day in later rows stays selectable.
            if (position == 0) {
                if (i < SelectTimeActivity.today) {
                    day.add(new DayTimeEntity(i, monthTimeEntity.getMonth(), monthTimeEntity.getYear(), position, 100));
                } else if (i == SelectTimeActivity.today) {
                    day.add(new DayTimeEntity(i, monthTimeEntity.getMonth(), monthTimeEntity.getYear(), position, 101));
                } else {
                    day.add(new DayTimeEntity(i, monthTimeEntity.getMonth(), monthTimeEntity.getYear(), position));
                }
            } else {
                day.add(new DayTimeEntity(i, monthTimeEntity.getMonth(), monthTimeEntity.getYear(), position));
            }
        }

        // A new adapter is created on each bind. No selection is lost, because cell highlighting
        // is read from the static start and stop markers.
        DayTimeAdapter dayTimeAdapter = new DayTimeAdapter(day, context);
        holder.plan_time_recycler_content.setAdapter(dayTimeAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list yields no month rows.
        return datas != null ? datas.size() : 0;
    }
}
