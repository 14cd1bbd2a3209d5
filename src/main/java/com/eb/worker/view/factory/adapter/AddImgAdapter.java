/*
 * Shows the picked image paths as cells, followed by one extra cell that acts as the add button.
 * Taps on any cell and on a cell's delete icon go to one OnItemOnClickListener, which gets only
 * the adapter position. setListData appends paths taken from LocalMedia and redraws.
 * setOnItemOnClickListener has to be called before the user can tap, because the click handlers
 * call the listener directly.
 */
package com.eb.worker.view.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.worker.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddImgAdapter extends RecyclerView.Adapter<AddImgAdapter.ViewHolder> {


    private List<String> mData = new ArrayList<>();

    private Context mContext;
    private AddImgAdapter.OnItemOnClickListener mOnItemOnClickListener;

    public AddImgAdapter(Context context) {
        mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.img_layout2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Positions below mData.size() are images and the last position is the add cell. For
        // example, 3 paths give images at 0 to 2 and the add cell at 3.
        if (position < mData.size()) {
            String path = mData.get(position);
            ImageUtil.loadImg(mContext, path, holder.mImg);
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mImg.setImageResource(R.drawable.grdj_dx_tj);
            holder.ivDelete.setVisibility(View.GONE);
        }


        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image cells and the add cell report the same callback, so the receiver tells
                // them apart by comparing position with getmData().size().
                mOnItemOnClickListener.OnItemOnClick(position);
                Logger.e("AddImgAdapter>>position==" + position);
                Logger.e("AddImgAdapter>>mData.size()==" + mData.size());
            }
        });

        holder.ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only image cells show the delete icon, so the position passed here always
                // indexes a stored path.
                mOnItemOnClickListener.OnItemOnDelete(position);
            }
        });

    }

    @Override
    public int getItemCount() {

        // The +1 reserves the trailing add cell, so an empty list still shows one cell.
        return mData.size()+1;
    }


    /**
     * Returns the live list itself, so a caller that removes entries must also notify the adapter
     * before the grid shows the change.
     */
    public List<String> getmData() {
        return mData;
    }

    /**
     * Appends rather than replaces, so passing the same media twice stores the path twice. A
     * compressed item contributes its compressed path instead of the original.
     */
    public void setListData(List<LocalMedia> list) {
        for (LocalMedia media : list) {
            if (media.isCompressed()) {
                mData.add(media.getCompressPath());
            } else {
                mData.add(media.getPath());
            }
        }
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.iv_img);
            ivDelete = view.findViewById(R.id.iv_delete);
        }

    }

    public void setOnItemOnClickListener(AddImgAdapter.OnItemOnClickListener mOnItemOnClickListener) {
        this.mOnItemOnClickListener = mOnItemOnClickListener;
    }

    public interface OnItemOnClickListener {


        void OnItemOnClick(int position);
        void OnItemOnDelete(int position);

    }

}
