/*
 * Binds the two row types of a flat list in which a group row expands in place into its video
 * rows. The library's expand and collapse add or remove a group's sub-items as rows, which shifts
 * later positions. That is why both click handlers read the holder's adapter position when
 * clicked, not when bound. The video listener is optional and is set through
 * setSelectVideoListener.
 */
package com.eb.worker.view.training.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.worker.R;
import com.eb.worker.http.Url;
import com.eb.worker.view.training.bean.TrainBean;

import java.util.List;

/**
 * Training list: type 1 rows are TrainBean groups, tapped to show or hide their videos; type 2
 * rows are TbTrainVideoListBean videos, tapped to report the video to the SelectVideoListener.
 */
public class RightAdapte extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private SelectVideoListener selectVideoListener;

    /**
     * The type numbers must match getItemType of TrainBean (1) and TbTrainVideoListBean (2), or
     * rows get no layout.
     */
    public RightAdapte(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_train_class);
        addItemType(2, R.layout.item_train_video);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // A type 1 row is a TrainBean, since that class is the one here whose getItemType
                // returns 1.
                final TrainBean trainBean = (TrainBean) item;
                holder.setText(R.id.train_class_name, trainBean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time: expanding a group above shifts the positions.
                        int pos = holder.getAdapterPosition();
                        // The group's own expanded flag decides whether this click collapses or
                        // expands.
                        if (trainBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                TrainBean.TbTrainVideoListBean video = (TrainBean.TbTrainVideoListBean) item;
                ImageView cover = holder.getView(R.id.train_video_img);
                // urlFront must be non-null, because startsWith is called on it directly.
                String urlFront = video.getUrlFront();
                // Relative cover paths get Url.baseUrl in front, like VideoDetailActivity does.
                if (!urlFront.startsWith("http")) {
                    urlFront = Url.baseUrl + urlFront;
                }
                ImageUtil.setImage(mContext, urlFront, cover, R.drawable.img_defaultimg);
                holder.setText(R.id.train_video_introduce, video.getVideoIntroduce());
                holder.setText(R.id.train_video_time, video.getCreatTime());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectVideoListener != null) {
                            // The listener receives the current position and the item itself. With
                            // no listener set, the tap does nothing.
                            selectVideoListener.onVideoOnClick(holder.getAdapterPosition(), item);
                        }
                    }
                });
                break;
        }
    }

    public void setSelectVideoListener(SelectVideoListener listener) {
        this.selectVideoListener = listener;
    }

    /**
     * Fired only for video rows; item is a TrainBean.TbTrainVideoListBean.
     */
    public interface SelectVideoListener {
        void onVideoOnClick(int index, MultiItemEntity item);
    }
}
