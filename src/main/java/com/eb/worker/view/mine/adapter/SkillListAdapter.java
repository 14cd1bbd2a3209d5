/*
 * Binds skill entries into swipeable rows that show the classify name on the left and a review
 * status on the right picked from getAudit. The swipe menu's delete button reports the row
 * position and skill id to DeleteSkillListener, then collapses the menu; the listener must be set
 * before the first tap.
 */
package com.eb.worker.view.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.view.mine.bean.SkillListBean;
import com.eb.worker.widge.EasySwipeMenuLayout;

import java.util.List;

public class SkillListAdapter extends BaseQuickAdapter<SkillListBean, BaseViewHolder> {
    private DeleteSkillListener mDeleteSkillListener;

    public SkillListAdapter(int layoutResId, @Nullable List<SkillListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final SkillListBean skillListBean) {
        final EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.esm);
        holder.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the position reflects changes made to the list after
                // binding.
                int position = holder.getAdapterPosition();
                String id = skillListBean.getSkillsId();
                mDeleteSkillListener.onDeleteClick(position, id);

                // Runs after the listener call, so the menu closes even while the listener handles
                // the delete.
                easySwipeMenuLayout.resetStatus();
            }
        });
        OptingView optingView = holder.getView(R.id.ov_name);
        optingView.setLeftText(skillListBean.getClassifyName());
        // Audit 0 shows in themeColor, 1 and 2 in color_99; any other value sets neither the right
        // text nor its color here.
        switch (skillListBean.getAudit()) {
            case 0:
                optingView.setRightText("审核中");
                optingView.setRightTextColor(mContext.getResources().getColor(R.color.themeColor));
                break;
            case 1:
                optingView.setRightText("已认证");
                optingView.setRightTextColor(mContext.getResources().getColor(R.color.color_99));
                break;
            case 2:
                optingView.setRightText("未通过");
                optingView.setRightTextColor(mContext.getResources().getColor(R.color.color_99));
                break;
        }
    }

    public void setDeleteSkillListener(DeleteSkillListener deleteSkillListener) {
        mDeleteSkillListener = deleteSkillListener;
    }

    public interface DeleteSkillListener {
        /**
         * Receives the adapter position and the id from getSkillsId.
         */
        void onDeleteClick(int postion, String skillId);
    }
}
