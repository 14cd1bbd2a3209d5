/*
 * Connects the MineActivity fields to the views of its layout and sends clicks back to it. bind
 * looks up each view by id in source, casts it to the field's declared type and stores it on
 * target. Twelve of the fifteen views also get a click listener that forwards to the single
 * onViewClicked(View), where the view id picks the action. unbind clears the same fifteen fields
 * so target no longer holds the views.
 */
package com.eb.worker.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an exception naming the field if the id
   * is missing from source, so the layout must contain all fifteen ids. The quoted descriptions
   * only appear in such error messages. One local view is reused, and each field is assigned
   * before its listener is attached to the same view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first three views are display-only and get no listener; MineActivity fills them from the
    // user data it loads.
    view = finder.findRequiredView(source, R.id.mine_head, "field 'mineHead'");
    target.mineHead = finder.castView(view, R.id.mine_head, "field 'mineHead'");
    view = finder.findRequiredView(source, R.id.mine_name, "field 'mineName'");
    target.mineName = finder.castView(view, R.id.mine_name, "field 'mineName'");
    view = finder.findRequiredView(source, R.id.mine_phone, "field 'minePhone'");
    target.minePhone = finder.castView(view, R.id.mine_phone, "field 'minePhone'");
    // The user layout and the data entry both forward here, and MineActivity handles these two ids
    // in one case that opens the same user screen.
    view = finder.findRequiredView(source, R.id.mine_user_layout, "field 'mineUserLayout' and method 'onViewClicked'");
    target.mineUserLayout = finder.castView(view, R.id.mine_user_layout, "field 'mineUserLayout'");
    // DebouncingOnClickListener drops extra clicks that come in before the first has been handled,
    // so a fast double tap opens one screen, not two. clickedView is passed on unchanged so the
    // target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_img, "field 'mineImg' and method 'onViewClicked'");
    target.mineImg = finder.castView(view, R.id.mine_img, "field 'mineImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_data, "field 'mineData' and method 'onViewClicked'");
    target.mineData = finder.castView(view, R.id.mine_data, "field 'mineData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_address, "field 'mineAddress' and method 'onViewClicked'");
    target.mineAddress = finder.castView(view, R.id.mine_address, "field 'mineAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mineMessage' and method 'onViewClicked'");
    target.mineMessage = finder.castView(view, R.id.mine_message, "field 'mineMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_rating, "field 'mineRating' and method 'onViewClicked'");
    target.mineRating = finder.castView(view, R.id.mine_rating, "field 'mineRating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_safe, "field 'mineSafe' and method 'onViewClicked'");
    target.mineSafe = finder.castView(view, R.id.mine_safe, "field 'mineSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_share, "field 'mineShare' and method 'onViewClicked'");
    target.mineShare = finder.castView(view, R.id.mine_share, "field 'mineShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_certification, "field 'mineCertification' and method 'onViewClicked'");
    target.mineCertification = finder.castView(view, R.id.mine_certification, "field 'mineCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_account, "field 'mineAccount' and method 'onViewClicked'");
    target.mineAccount = finder.castView(view, R.id.mine_account, "field 'mineAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_join, "field 'mineJoin' and method 'onViewClicked'");
    target.mineJoin = finder.castView(view, R.id.mine_join, "field 'mineJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mineSystem is the last binding. Adding a view means adding a lookup here, a null-out in
    // unbind and an id in the OnClick list.
    view = finder.findRequiredView(source, R.id.mine_system, "field 'mineSystem' and method 'onViewClicked'");
    target.mineSystem = finder.castView(view, R.id.mine_system, "field 'mineSystem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Mirrors bind field for field, so run it when the views are torn down and the activity stops
   * referencing them. The listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mineHead = null;
    target.mineName = null;
    target.minePhone = null;
    target.mineUserLayout = null;
    target.mineImg = null;
    target.mineData = null;
    target.mineAddress = null;
    target.mineMessage = null;
    target.mineRating = null;
    target.mineSafe = null;
    target.mineShare = null;
    target.mineCertification = null;
    target.mineAccount = null;
    target.mineJoin = null;
    target.mineSystem = null;
  }
}
