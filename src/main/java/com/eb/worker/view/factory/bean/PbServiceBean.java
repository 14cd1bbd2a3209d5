/*
 * Models a three-level service category tree for an expandable, multi-type list and lets it pass
 * between screens as a Parcelable. Each level's writeToParcel writes its own strings. The two
 * upper levels then pass their children list to writeTypedList, which calls the child's
 * writeToParcel for each element. Each Parcel constructor reads the same order back and rebuilds
 * the children through the child class's CREATOR, so the whole tree is rebuilt recursively.
 * getLevel gives the nesting depth, getItemType picks the row layout, and the select flags of the
 * top and leaf levels travel inside the parcel.
 */
package com.eb.worker.view.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Three-level service classification: PbServiceBean (item type 1) holds ChildrenBeanX (type 2),
 * which hold ChildrenBean leaves (type 3). The children lists come from the JSON and are the
 * parcelled part; sub-items and the expanded flag are adapter state, added by the screens from
 * the children lists, and are not parcelled.
 */
public class PbServiceBean extends AbstractExpandableItem<PbServiceBean.ChildrenBeanX> implements MultiItemEntity, Parcelable {

    private String classifyId;
    private String name;
    /**
     * Icon path, prefixed with Url.baseUrl by the adapter.
     */
    private String url;
    /**
     * UI selection state of this category. It is parcelled with the other fields, so a selection
     * survives being passed to another screen.
     */
    private boolean select;
    /**
     * Second-level entries decoded from JSON. This is null if the response omits the key, and it
     * stays null after a parcel round trip.
     */
    private List<ChildrenBeanX> children;

    public String getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * Top depth for the expandable adapter; ChildrenBeanX reports 1 beneath it.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * The three levels return 1, 2 and 3, and the adapter maps each to its own row layout. These
     * values must stay distinct.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classifyId);
        dest.writeString(this.name);
        dest.writeString(this.url);
        // select travels as one byte: 1 for true, 0 for false. It matches readByte() != 0 in the
        // Parcel constructor.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        // Writes the list length and then each ChildrenBeanX through its own writeToParcel. A null
        // list is written as a null marker, so createTypedArrayList returns null instead of an
        // empty list.
        dest.writeTypedList(this.children);
    }

    public PbServiceBean() {
    }

    protected PbServiceBean(Parcel in) {
        this.classifyId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.select = in.readByte() != 0;
        // Must come last, after the select byte, to mirror writeToParcel. ChildrenBeanX.CREATOR
        // rebuilds each entry, and each entry in turn rebuilds its own leaves.
        this.children = in.createTypedArrayList(ChildrenBeanX.CREATOR);
    }

    public static final Parcelable.Creator<PbServiceBean> CREATOR = new Parcelable.Creator<PbServiceBean>() {
        @Override
        public PbServiceBean createFromParcel(Parcel source) {
            return new PbServiceBean(source);
        }

        @Override
        public PbServiceBean[] newArray(int size) {
            return new PbServiceBean[size];
        }
    };

    /**
     * Middle level: has a name and an icon path but no classifyId and no select flag, so selection
     * is recorded only on the top level and on the leaves.
     */
    public static class ChildrenBeanX extends AbstractExpandableItem<ChildrenBeanX.ChildrenBean> implements MultiItemEntity, Parcelable {

        private String name;
        private String url;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Depth 1, one below PbServiceBean, so its sub-items sit beneath it when it is expanded.
         */
        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
            // Written after name and url. The Parcel constructor reads the same three values in
            // this order.
            dest.writeTypedList(this.children);
        }

        public ChildrenBeanX() {
        }

        protected ChildrenBeanX(Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
            this.children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        public static final Parcelable.Creator<ChildrenBeanX> CREATOR = new Parcelable.Creator<ChildrenBeanX>() {
            @Override
            public ChildrenBeanX createFromParcel(Parcel source) {
                return new ChildrenBeanX(source);
            }

            @Override
            public ChildrenBeanX[] newArray(int size) {
                return new ChildrenBeanX[size];
            }
        };

        /**
         * Leaf row: implements MultiItemEntity but not the expandable base class, so it has no
         * sub-items and no level of its own.
         */
        public static class ChildrenBean implements MultiItemEntity, Parcelable {

            private String classifyId;
            private String name;
            /**
             * "1" platform certificate, "2" other.
             */
            private String type;
            /**
             * Selection of this leaf, written as a byte after type.
             */
            private boolean select;

            public String getClassifyId() {
                return classifyId;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int getItemType() {
                return 3;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.classifyId);
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            }

            public ChildrenBean() {
            }

            protected ChildrenBean(Parcel in) {
                this.classifyId = in.readString();
                this.name = in.readString();
                this.type = in.readString();
                // Any non-zero byte counts as selected, the inverse of the 1/0 written by
                // writeToParcel.
                this.select = in.readByte() != 0;
            }

            public static final Parcelable.Creator<ChildrenBean> CREATOR = new Parcelable.Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel source) {
                    return new ChildrenBean(source);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };
        }
    }
}
