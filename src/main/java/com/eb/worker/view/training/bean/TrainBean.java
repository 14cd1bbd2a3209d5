/*
 * Parsed model of a training group and its videos. As an expandable item at level 0, a group takes
 * video beans as sub-items; groups report type 1 and videos type 2, matching the layouts
 * RightAdapte registers. A video bean is Parcelable: writeToParcel and the Parcel constructor
 * handle its four strings in one fixed order.
 */
package com.eb.worker.view.training.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A group of training videos, from /client/train/listVedio (item type 1 of RightAdapte). Its
 * videos (type 2) are added as sub-items by TrainingActivity.
 */
public class TrainBean extends AbstractExpandableItem<TrainBean.TbTrainVideoListBean> implements MultiItemEntity {

    /**
     * The group title.
     */
    private String name;
    /**
     * The videos as parsed. This list is separate from the sub-item list kept by the expandable
     * base class, and only the sub-items are shown on expand.
     */
    private List<TbTrainVideoListBean> tbTrainVideoList;

    public String getName() {
        return name;
    }

    public List<TbTrainVideoListBean> getTbTrainVideoList() {
        return tbTrainVideoList;
    }

    @Override
    public int getLevel() {
        // Level 0 marks a top-level group for the library's expand and collapse logic.
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * One video; parcelled into VideoDetailActivity.
     */
    public static class TbTrainVideoListBean implements Parcelable, MultiItemEntity {

        /**
         * Video URL; must contain "/".
         */
        private String url;
        /**
         * Cover image, relative path or http URL.
         */
        private String urlFront;
        private String videoIntroduce;
        private String creatTime;

        public String getUrl() {
            return url;
        }

        public String getUrlFront() {
            return urlFront;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public String getCreatTime() {
            return creatTime;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor, which reads url, urlFront,
            // videoIntroduce and creatTime back in that order.
            dest.writeString(this.url);
            dest.writeString(this.urlFront);
            dest.writeString(this.videoIntroduce);
            dest.writeString(this.creatTime);
        }

        public TbTrainVideoListBean() {
        }

        protected TbTrainVideoListBean(Parcel in) {
            this.url = in.readString();
            this.urlFront = in.readString();
            this.videoIntroduce = in.readString();
            this.creatTime = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild the bean from a Parcel.
         */
        public static final Parcelable.Creator<TbTrainVideoListBean> CREATOR = new Parcelable.Creator<TbTrainVideoListBean>() {
            @Override
            public TbTrainVideoListBean createFromParcel(Parcel source) {
                return new TbTrainVideoListBean(source);
            }

            @Override
            public TbTrainVideoListBean[] newArray(int size) {
                return new TbTrainVideoListBean[size];
            }
        };
    }
}
