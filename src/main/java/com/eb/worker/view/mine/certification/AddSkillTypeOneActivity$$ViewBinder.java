/*
 * Binds the activity's views once its layout is set. bind looks up each id in the source, casts
 * the view to the field's declared type and stores it on the target. It also routes clicks on the
 * skill row and the commit button to onViewClicked. unbind later nulls the same ten fields.
 */
package com.eb.worker.view.mine.certification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class AddSkillTypeOneActivity$$ViewBinder<T extends AddSkillTypeOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error; castView reports a type mismatch the same way.
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'");
    target.tvSkill = (TextView) finder.castView(view, R.id.tv_skill, "field 'tvSkill'");
    view = finder.findRequiredView(source, R.id.skill_layout, "field 'skillLayout' and method 'onViewClicked'");
    target.skillLayout = (RelativeLayout) finder.castView(view, R.id.skill_layout, "field 'skillLayout'");
    // The debouncing listener drops repeat taps that arrive before it re-arms itself on the main
    // thread, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_skill_description, "field 'inputSkillDescription'");
    target.inputSkillDescription = (EditText) finder.castView(view, R.id.input_skill_description, "field 'inputSkillDescription'");
    view = finder.findRequiredView(source, R.id.input_num, "field 'inputNum'");
    target.inputNum = (TextView) finder.castView(view, R.id.input_num, "field 'inputNum'");
    view = finder.findRequiredView(source, R.id.skill_img, "field 'skillImg'");
    target.skillImg = (RecyclerView) finder.castView(view, R.id.skill_img, "field 'skillImg'");
    view = finder.findRequiredView(source, R.id.video_rlv, "field 'videoRlv'");
    target.videoRlv = (RecyclerView) finder.castView(view, R.id.video_rlv, "field 'videoRlv'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = (Button) finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named ll but is bound from R.id.ll_1; the description string uses the field
    // name.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll'");
    view = finder.findRequiredView(source, R.id.upload_title, "field 'uploadTitle'");
    target.uploadTitle = (TextView) finder.castView(view, R.id.upload_title, "field 'uploadTitle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds the views; the click listeners
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvSkill = null;
    target.skillLayout = null;
    target.inputSkillDescription = null;
    target.inputNum = null;
    target.skillImg = null;
    target.videoRlv = null;
    target.btnCommit = null;
    target.ll = null;
    target.uploadTitle = null;
    target.tvTitle = null;
  }
}
