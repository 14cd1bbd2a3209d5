/*
 * Shows a list of image paths behind a fixed "add" tile and forwards taps and long presses on any
 * tile to one listener. Adapter position 0 is always the add tile, so image rows map to mData
 * index position - 1 and the row count is the list size plus one. Paths come in one at a time
 * through setListData, which appends and redraws the whole list. getmData hands out the adapter's
 * own list instance, so a caller's edits change what is shown on the next refresh.
 */
package com.eb.worker.view.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.worker.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddOneImgAdapter extends RecyclerView.Adapter<AddOneImgAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is never replaced, so the reference returned by getmData stays valid for
     * the adapter's lifetime.
     */
    private List<String> mData = new ArrayList<>();
    public List<String> getmData() {
        return mData;
    }

    /**
     * No notify call follows the clear, so the list on screen only catches up at the next notify,
     * for example from setListData.
     */
    public void clearData() {
        mData.clear();
    }

    public AddOneImgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.img_layout2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Logger.e("AddOneImgAdapter>>position==" + position);
        Logger.e("AddOneImgAdapter>>mData.size()==" + mData.size());
        // The delete icon is hidden on every row, the add tile included.
        viewHolder.ivDelete.setVisibility(View.GONE);
        // Position 0 is the "add image" button; the images follow it
        if (position == 0) {
            viewHolder.mImg.setImageResource(R.drawable.grdj_dx_tj);
        } else {
            // With two paths stored, position 2 reads mData.get(1), the second path; position 0
            // never reaches this line.
            String path = mData.get(position - 1);
            ImageUtil.loadImg(mContext, path, viewHolder.mImg);
        }
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the adapter position captured at bind time, so 0 means the add
                // tile and n means mData index n - 1; the listener has to be set before the first
                // tap.
                mOnItemOnClickListener.OnItemOnClick(position);
            }
        });
        viewHolder.mImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemOnClickListener.OnLongOnClick(position);
                // Consumed, so the plain click listener (the preview) does not also run when the
                // finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the add tile.
        return mData.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv_img);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setListData(String path) {
        mData.add(path);
        // Redraws every row after each append rather than only the new one.
        notifyDataSetChanged();
    }

    private OnItemOnClickListener mOnItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mOnItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Both callbacks receive adapter positions, not indexes into the path list.
     */
    public interface OnItemOnClickListener {
        void OnItemOnClick(int position);

        void OnLongOnClick(int position);
    }


}
