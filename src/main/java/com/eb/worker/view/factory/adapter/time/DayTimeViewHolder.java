/*
 * Holds a day cell's clickable container, which also carries the range background, and its text
 * view. Both are looked up once from item_recycler_selectday for DayTimeAdapter to bind.
 */
package com.eb.worker.view.factory.adapter.time;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.worker.R;

public class DayTimeViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout select_ly_day;
    public TextView select_txt_day;

    public DayTimeViewHolder(View view) {
        super(view);
        select_ly_day = view.findViewById(R.id.select_ly_day);
        select_txt_day = view.findViewById(R.id.select_txt_day);
    }
}
