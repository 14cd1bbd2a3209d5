/*
 * Connects FactoryActivity's fields to the views of its layout and routes their clicks. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on the target.
 * For the thirteen clickable views it also attaches a DebouncingOnClickListener that passes the
 * clicked view to target.onViewClicked. unbind sets all nineteen fields back to null.
 */
package com.eb.worker.view.factory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

/**
 * The type parameter lets the same binder serve FactoryActivity and any subclass, since it only
 * touches fields and the onViewClicked method declared in FactoryActivity.
 */
public class FactoryActivity$$ViewBinder<T extends FactoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a click listener.
    View view;
    // The description string only appears in the exception message when the view is missing; it
    // names the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.publish_skill, "field 'publishSkill' and method 'onViewClicked'");
    // castView checks the view against the field's declared type, here OptingView, and throws with
    // the description if it does not match.
    target.publishSkill = finder.castView(view, R.id.publish_skill, "field 'publishSkill'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables it, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this single handler, which tells them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, leaving view
    // untouched.
    target.tvDemand = finder.castView(finder.findRequiredView(source, R.id.tv_demand, "field 'tvDemand'"), R.id.tv_demand, "field 'tvDemand'");
    target.publishInputContext = finder.castView(finder.findRequiredView(source, R.id.publish_input_context, "field 'publishInputContext'"), R.id.publish_input_context, "field 'publishInputContext'");
    target.publishInputNum = finder.castView(finder.findRequiredView(source, R.id.publish_input_num, "field 'publishInputNum'"), R.id.publish_input_num, "field 'publishInputNum'");
    target.publishRvImg = finder.castView(finder.findRequiredView(source, R.id.publish_rv_img, "field 'publishRvImg'"), R.id.publish_rv_img, "field 'publishRvImg'");
    view = finder.findRequiredView(source, R.id.publish_duration, "field 'publishDuration' and method 'onViewClicked'");
    target.publishDuration = finder.castView(view, R.id.publish_duration, "field 'publishDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_people, "field 'publishPeople' and method 'onViewClicked'");
    target.publishPeople = finder.castView(view, R.id.publish_people, "field 'publishPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_address, "field 'publishAddress' and method 'onViewClicked'");
    target.publishAddress = finder.castView(view, R.id.publish_address, "field 'publishAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_date, "field 'publishDate' and method 'onViewClicked'");
    target.publishDate = finder.castView(view, R.id.publish_date, "field 'publishDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTime' and method 'onViewClicked'");
    target.publishTime = finder.castView(view, R.id.publish_time, "field 'publishTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPlatform, like tvDemand and publishInputNum, gets a field but no listener.
    target.tvPlatform = finder.castView(finder.findRequiredView(source, R.id.tv_platform, "field 'tvPlatform'"), R.id.tv_platform, "field 'tvPlatform'");
    // publishSwitchButton is a SwitchXView; the click only reaches onViewClicked, which keeps the
    // on/off state in the activity.
    view = finder.findRequiredView(source, R.id.publish_switch_button, "field 'publishSwitchButton' and method 'onViewClicked'");
    target.publishSwitchButton = finder.castView(view, R.id.publish_switch_button, "field 'publishSwitchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_budget, "field 'publishBudget' and method 'onViewClicked'");
    target.publishBudget = finder.castView(view, R.id.publish_budget, "field 'publishBudget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // publishAccept is a CheckBox; the debounced click still goes to onViewClicked, while its
    // checked state is read by the activity's own OnCheckedChangeListener.
    view = finder.findRequiredView(source, R.id.publish_accept, "field 'publishAccept' and method 'onViewClicked'");
    target.publishAccept = finder.castView(view, R.id.publish_accept, "field 'publishAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // publishRvProject and publishRvImg are bound as RecyclerViews; the activity installs their
    // adapters afterwards.
    target.publishRvProject = finder.castView(finder.findRequiredView(source, R.id.publish_rv_project, "field 'publishRvProject'"), R.id.publish_rv_project, "field 'publishRvProject'");
    view = finder.findRequiredView(source, R.id.publish_price, "field 'publishPrice' and method 'onViewClicked'");
    target.publishPrice = finder.castView(view, R.id.publish_price, "field 'publishPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_settlement, "field 'publishSettlement' and method 'onViewClicked'");
    target.publishSettlement = finder.castView(view, R.id.publish_settlement, "field 'publishSettlement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_order, "field 'publishOrder' and method 'onViewClicked'");
    target.publishOrder = finder.castView(view, R.id.publish_order, "field 'publishOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_example, "field 'publishExample' and method 'onViewClicked'");
    target.publishExample = finder.castView(view, R.id.publish_example, "field 'publishExample'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind only drops the field references. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.publishSkill = null;
    target.tvDemand = null;
    target.publishInputContext = null;
    target.publishInputNum = null;
    target.publishRvImg = null;
    target.publishDuration = null;
    target.publishPeople = null;
    target.publishAddress = null;
    target.publishDate = null;
    target.publishTime = null;
    target.tvPlatform = null;
    target.publishSwitchButton = null;
    target.publishBudget = null;
    target.publishAccept = null;
    target.publishRvProject = null;
    target.publishPrice = null;
    target.publishSettlement = null;
    target.publishOrder = null;
    // After this every bound field is null, so activity code that runs later must not touch them.
    target.publishExample = null;
  }
}
