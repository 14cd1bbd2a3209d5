/*
 * Renders a three-level tree of PbServiceBean, ChildrenBeanX and ChildrenBean rows, mapped to item
 * types 1, 2 and 3 with their own layouts. Level-1 and level-2 rows expand or collapse their
 * children in place through the base adapter. Level-3 leaves report taps, with their parent's
 * position, to an OnItemClickListener. When isShow is true, level-1 rows are bound as GONE and get
 * no click handler, so only the lower levels are interactive. Each branch sets visibility, text,
 * images and styling for both states, because recycled views keep whatever the last bind left.
 */
package com.eb.worker.view.factory.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.widget.ArrowView;
import com.eb.worker.R;
import com.eb.worker.http.Url;
import com.eb.worker.view.factory.bean.PbServiceBean;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Fixed at construction; true hides every level-1 row.
     */
    private final boolean isShow;
    private OnItemClickListener OnClickListener;

    public ExpandableItemAdapter(List<MultiItemEntity> data, boolean isShow) {
        super(data);
        // The type numbers must match each entity's getItemType, since convert casts items by
        // type: type 1 to PbServiceBean, 2 to ChildrenBeanX and 3 to ChildrenBean.
        addItemType(1, R.layout.skill_item1);
        addItemType(2, R.layout.skill_item2);
        addItemType(3, R.layout.skill_item3);
        this.isShow = isShow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                if (isShow) {
                    // A row hidden here has no click listener, so its children can only be shown
                    // if they are already expanded.
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    final PbServiceBean level1Bean = (PbServiceBean) item;
                    holder.setText(R.id.tv_lev1, level1Bean.getName());
                    ImageView ivLev1 = holder.getView(R.id.iv_lev1);
                    String url = level1Bean.getUrl();
                    ImageUtil.setImage(mContext, Url.baseUrl + url, ivLev1, R.drawable.fb_ff_jj_icon);
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time, because rows expanded above this one shift its
                            // position after binding.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (level1Bean.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                }

                break;
            case 2:
                final PbServiceBean.ChildrenBeanX level2Bean = (PbServiceBean.ChildrenBeanX) item;
                final ArrowView arrowView = holder.getView(R.id.av_lev2);
                holder.setText(R.id.tv_lev2, level2Bean.getName());
                ImageView ivLev2 = holder.getView(R.id.iv_lev2);
                String url = level2Bean.getUrl();
                ImageUtil.setImage(mContext, Url.baseUrl + url, ivLev2, R.drawable.fbfw_zx_icon);
                // The arrow follows the bean's state, as the click below sets it.
                arrowView.setArrowMode(level2Bean.isExpanded() ? 4 : 2);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (level2Bean.isExpanded()) {
                            // The false argument asks the base adapter not to animate, unlike the
                            // level-1 calls.
                            collapse(pos, false);
                            // The arrow is updated in the same step, so it matches the mode
                            // convert would pick for the new state on the next bind.
                            arrowView.setArrowMode(2);
                        } else {
                            expand(pos, false);
                            arrowView.setArrowMode(4);
                        }
                    }
                });
                break;
            case 3:

                PbServiceBean.ChildrenBeanX.ChildrenBean level3Bean = (PbServiceBean.ChildrenBeanX.ChildrenBean) item;
                TextView tvLev3 = holder.itemView.findViewById(R.id.tv_lev3);

                String Name = level3Bean.getName();
                String trim = Name.trim();

                // Shorter names get more tab padding, so short labels take up more width. A
                // two-character name gets two tabs on each side, and names of four or more
                // characters are shown unpadded.
                if (trim.length() == 1) {
                    tvLev3.setText("\t\t\t" + trim + "\t\t\t");
                } else if (trim.length() == 2) {
                    tvLev3.setText("\t\t" + trim + "\t\t");
                } else if (trim.length() == 3) {
                    tvLev3.setText("\t" + trim + "\t");
                } else {
                    tvLev3.setText(trim);
                }

                // Both branches set background and colour, because a recycled leaf would otherwise
                // keep the selected style.
                if (level3Bean.isSelect()) {
                    tvLev3.setBackgroundResource(R.drawable.line_frame_pink_bg);
                    tvLev3.setTextColor(mContext.getResources().getColor(R.color.themeColor));
                } else {
                    tvLev3.setBackgroundResource(R.drawable.line_frame_round_bg);
                    tvLev3.setTextColor(mContext.getResources().getColor(R.color.color_66));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is computed at click time, because expanding or collapsing rows
                        // above shifts positions, and passed to the listener together with the
                        // tapped leaf.
                        final int parentPosition = getParentPosition(level3Bean);
                        OnClickListener.itemOnClick(parentPosition, item);
                    }
                });
                break;
        }
    }


    /**
     * Must be set before any leaf can be tapped, since the leaf click handler calls this listener
     * directly.
     */
    public void setOnItemClickListener(ExpandableItemAdapter.OnItemClickListener listener) {
        this.OnClickListener = listener;
    }

    public interface OnItemClickListener {
        void itemOnClick(int position, MultiItemEntity bean);

    }

}
