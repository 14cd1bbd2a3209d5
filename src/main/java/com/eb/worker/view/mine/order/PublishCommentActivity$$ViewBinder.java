/*
 * Looks up each view the comment screen needs in the given source by resource id, casts it to the
 * field's declared type and stores it on the activity, and routes taps on the right-hand title
 * text to the activity's onViewClicked. bind must run before the activity touches any of these
 * fields, and unbind clears the same eight fields afterwards.
 */
package com.eb.worker.view.mine.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.CommentTakeStartView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;

public class PublishCommentActivity$$ViewBinder<T extends PublishCommentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the quoted field description when the id is not in the layout,
     * and castView fails the same way when the view's class does not match, so a layout change
     * shows up here instead of as a later null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.pbOrderNum = (com.eb.baselibrary.widget.OptingView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_order_num, "field 'pbOrderNum'")
                , R.id.pb_order_num, "field 'pbOrderNum'");
        // The right-hand title view is looked up once and then used both for the tvRight field and
        // for attaching the click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the one in progress, so quick repeated taps on the publish text do not all reach
        // onViewClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        target.pbMasterImg = (RoundImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_master_img, "field 'pbMasterImg'")
                , R.id.pb_master_img, "field 'pbMasterImg'");
        target.pbMasterName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_master_name, "field 'pbMasterName'")
                , R.id.pb_master_name, "field 'pbMasterName'");
        target.pbMasterSkill = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_master_skill, "field 'pbMasterSkill'")
                , R.id.pb_master_skill, "field 'pbMasterSkill'");
        target.pbMasterCredit = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_master_credit, "field 'pbMasterCredit'")
                , R.id.pb_master_credit, "field 'pbMasterCredit'");
        target.masterRlvAttitude = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.master_rlv_attitude, "field 'masterRlvAttitude'")
                , R.id.master_rlv_attitude, "field 'masterRlvAttitude'");
        target.cts = (CommentTakeStartView) finder.castView(
                (View) finder.findRequiredView(source, R.id.cts, "field 'cts'")
                , R.id.cts, "field 'cts'");
    }

    /**
     * After the fields are nulled the activity no longer holds its views, and none of these fields
     * may be used again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.pbOrderNum = null;
        target.tvRight = null;
        target.pbMasterImg = null;
        target.pbMasterName = null;
        target.pbMasterSkill = null;
        target.pbMasterCredit = null;
        target.masterRlvAttitude = null;
        target.cts = null;

    }
}
