/*
 * Caches the two child views of one list item, a month text view and a nested RecyclerView. It
 * also gives the nested list a vertical grid of seven columns, so its cells wrap into rows.
 */
package com.eb.worker.view.factory.adapter.time;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.worker.R;

public class MonthTimeViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public RecyclerView plan_time_recycler_content;
    public TextView plan_time_txt_month;

    public MonthTimeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        plan_time_recycler_content = itemView.findViewById(R.id.plan_time_recycler_content);
        plan_time_txt_month = itemView.findViewById(R.id.plan_time_txt_month);

        // With seven spans and vertical orientation, thirty cells lay out as four full rows of
        // seven and a fifth row of two.
        GridLayoutManager manager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
        plan_time_recycler_content.setLayoutManager(manager);
    }
}
