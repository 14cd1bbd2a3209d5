/*
 * Binds message entries into swipeable rows showing title and creation time. Rows whose type is 1
 * cannot be swiped left to reveal the delete button; any other type can. Taps on the delete button
 * and on the row body both go to the one DeleteSkillListener, which must be set before the first
 * tap.
 */
package com.eb.worker.view.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eb.worker.R;
import com.eb.worker.view.mine.bean.MessageBean;
import com.eb.worker.widge.EasySwipeMenuLayout;

import java.util.List;

public class MessageListAdapte extends BaseQuickAdapter<MessageBean.ContentBean, BaseViewHolder> {

    private DeleteSkillListener mDeleteSkillListener;

    public MessageListAdapte(int layoutResId, @Nullable List<MessageBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final MessageBean.ContentBean item) {
        helper.setText(R.id.message_title, item.getTitle());
        helper.setText(R.id.message_time, item.getCreateTime());
        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.esm);
        // Both branches set the flag because rows are reused; leaving one out would let a row keep
        // the swipe setting of whatever item it showed before.
        if (item.getType() == 1) {
            easySwipeMenuLayout.setCanLeftSwipe(false);
        }else{
            easySwipeMenuLayout.setCanLeftSwipe(true);
        }
        helper.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the position reflects any inserts
                // or removals since this row was bound.
                int position = helper.getAdapterPosition();
                String id = item.getInfoId();
                mDeleteSkillListener.onDeleteClick(position, id);

                // Collapses the opened swipe menu once the listener has been told about the
                // delete.
                easySwipeMenuLayout.resetStatus();
            }
        });
        helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also read at click time; only the position is passed, not the item.
                int position = helper.getAdapterPosition();
                mDeleteSkillListener.onItemOnClick(position);
            }
        });
    }

    public void setDeleteSkillListener(DeleteSkillListener deleteSkillListener) {
        mDeleteSkillListener = deleteSkillListener;
    }

    public interface DeleteSkillListener {
        void onDeleteClick(int postion, String infoId);

        void onItemOnClick(int position);
    }
}
