/*
 * Shows a two-level list: type 2 entries are headers showing only a name, type 3 entries are chips
 * whose background and text color follow the item's isSelect flag. Tapping a chip passes the
 * position of its header, from getParentPosition, together with the item to this adapter's own
 * click listener. Only types 2 and 3 have a layout registered here.
 */
package com.eb.worker.view.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.widget.ArrowView;
import com.eb.worker.R;
import com.eb.worker.view.factory.bean.PbServiceBean;

import java.util.List;

public class SelectSkillListItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SelectSkillListItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // Maps item type to layout; an entity reporting any other type has no layout registered
        // here.
        addItemType(2, R.layout.skill_item2);
        addItemType(3, R.layout.skill_item3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 2:
                ArrowView arrowView = helper.getView(R.id.av_lev2);
                // Header rows hide the arrow and icon and show only the name; the cast relies on
                // type-2 entities being ChildrenBeanX.
                arrowView.setVisibility(View.GONE);
                ImageView ivLev2 = helper.getView(R.id.iv_lev2);
                ivLev2.setVisibility(View.GONE);
                helper.setText(R.id.tv_lev2, ((PbServiceBean.ChildrenBeanX) item).getName());
                break;
            case 3:
                final PbServiceBean.ChildrenBeanX.ChildrenBean childrenBean =
                        (PbServiceBean.ChildrenBeanX.ChildrenBean) item;
                TextView textView = helper.itemView.findViewById(R.id.tv_lev3);
                textView.setText(childrenBean.getName());
                // Both branches set background and color because rows are reused; an unselected
                // chip gets the round frame and color_66, a selected one the pink frame and
                // themeColor.
                if (!childrenBean.isSelect()) {
                    textView.setBackgroundResource(R.drawable.line_frame_round_bg);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_66));
                } else {
                    textView.setBackgroundResource(R.drawable.line_frame_pink_bg);
                    textView.setTextColor(mContext.getResources().getColor(R.color.themeColor));
                }
                // Computed once at bind time and captured by the click listener below.
                final int parentPosition = getParentPosition(childrenBean);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.itemOnClick(parentPosition, item);

                    }
                });
                break;
        }
    }

    /**
     * This takes the nested OnItemClickListener declared below, so it is an overload next to the
     * base adapter's own setter, not a replacement for it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void itemOnClick(int parentPosition, MultiItemEntity item);
    }

    /**
     * Stays null until set; only type-3 rows call it, on tap.
     */
    private OnItemClickListener itemClickListener;
}
