/*
 * Binds each message row of a swipe list to show the type image, time, content, type name and a
 * state marker. Delete and row taps go to the listener registered with setDeleteSkillListener,
 * which must be set before any tap.
 */
package com.eb.worker.view.info.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.worker.R;
import com.eb.worker.http.Url;
import com.eb.worker.view.info.bean.MessageListBean;
import com.eb.worker.widge.EasySwipeMenuLayout;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.ContentBean, BaseViewHolder> {
    private DeleteSkillListener mDeleteSkillListener;

    public MessageListAdapter(int layoutResId, @Nullable List<MessageListBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageListBean.ContentBean bean) {
        EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.esm);
        holder.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than when the row was bound, so it
                // matches the row's current place; the swipe menu is closed after the delete is
                // handed off.
                int adapterPosition = holder.getAdapterPosition();
                String messageId = bean.getMessageId();
                Logger.e("删除信息id>>>" + messageId);
                mDeleteSkillListener.onDeleteClick(adapterPosition, messageId);
                easySwipeMenuLayout.resetStatus();
            }
        });
        ImageView iv_img = holder.getView(R.id.iv_type_img);
        TextView tv_state = holder.getView(R.id.tv_oral);
        String img = bean.getImg();
        // Relative image paths are made absolute: "/img/a.png" becomes Url.baseUrl + "/img/a.png",
        // while any value starting with "http" is used unchanged.
        if (!img.startsWith("http")) {
            img = Url.baseUrl + img;
        }
        ImageUtil.setImage(mContext, img, iv_img);
        holder.setText(R.id.tv_message_time, bean.getCreateTime());
        holder.setText(R.id.tv_message_title, bean.getContent());
        holder.setText(R.id.tv_message_state, bean.getTypeName());
        // State 0 shows the tv_oral marker and every other state hides it, which also resets a
        // recycled view.
        if (bean.getState() == 0) {
            tv_state.setVisibility(View.VISIBLE);
        } else {
            tv_state.setVisibility(View.GONE);
        }
        // Row taps go through OnMultiClickListener and pass only the current adapter position to
        // onClickItem.
        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                mDeleteSkillListener.onClickItem(adapterPosition);
            }
        });
    }

    /**
     * Callbacks for the list owner: onDeleteClick gets the row position and its message id, and
     * onClickItem gets only the position.
     */
    public interface DeleteSkillListener {
        void onDeleteClick(int position, String messageId);

        void onClickItem(int position);
    }

    public void setDeleteSkillListener(DeleteSkillListener deleteSkillListener) {
        this.mDeleteSkillListener = deleteSkillListener;
    }
}
