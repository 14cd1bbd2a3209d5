/*
 * Models one order with its project, schedule, pricing, offer and service-progress data, plus two
 * nested lists: project pictures and offer entries. OrderDetailBean and both nested classes
 * implement Parcelable, so an instance can be written to a Parcel and rebuilt through CREATOR. The
 * outer writeToParcel writes scalars in a fixed sequence and then hands each list to writeList,
 * which writes each element with its own writeToParcel. Every parcel constructor must read fields
 * in exactly the sequence, and with exactly the types, that its writeToParcel used. Outside
 * parceling the class is a plain holder whose accessors store and return values unchanged.
 */
package com.eb.worker.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Values keep the types they are declared with. Money, coordinates and times are mostly Strings,
 * pDays, num, orderState, workerCount and serviceState are ints, and orderPrice and budget are
 * doubles. The parcel layout depends on these types, so changing one means changing both the write
 * call and the read call for that field.
 */
public class OrderDetailBean implements Parcelable {

    /**
     * 项目id
     */
    private String projectId;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 项目编号
     */
    private String projectSn;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 地址id
     */
    private String addressId;

    /**
     * 总金额
     */
    private String totalMoney;

    /**
     * 计划开始时间
     */
    private String pBeginTime;

    /**
     * 计划结束时间
     */
    private String pEndTime;

    /**
     * 计划天数
     */
    private int pDays;

    /**
     * 服务开始日期
     */
    private String sBeginDate;

    /**
     * 服务结束日期
     */
    private String sEndDate;

    /**
     * 服务每天的开始时间*
     */
    private String sBeginTime;

    /**
     * 服务每天的结束时间*
     */
    private String sEndTime;

    /**
     * 分类ID*
     */
    private String classifyId;

    /**
     * 是否对外显示*
     */
    private String isPlatform;

    /**
     * 是否可以砍价*
     */
    private String isBargaining;


    /**
     * 是否轮单*
     */
    private String methodPay;

    /**
     * 项目备注*
     */
    private String projectNote;


    /**
     * 订单需求*
     */
    private String userNeedId;

    /**
     * 订单服务*
     */
    private String userServiceId;

    /**
     * 订单ID*
     */
    private String orderId;

    /**
     * 订单编号*
     */
    private String orderSn;

    /**
     * 订单名称*
     */
    private String orderName;

    /**
     * 订单金额*
     */
    private double orderPrice;

    /**
     * 收费单位*
     */
    private String chargeUnit;

    /**
     * 需要人数*
     */
    private int num;


    /**
     * 是否支付状态 -1未支付 1支付*
     */
    private int orderState;

    /**
     * 订单生成时间*
     */
    private String orderTime;

    /**
     * 支付时间*
     */
    private String payTime;

    /**
     * 取消时间*
     */
    private String cancelTime;

    /**
     * 几人完成*
     */
    private int workerCount;

    /**
     * 预算*
     */
    private double budget;

    /**
     * 动态完成时间*
     */
    private String orderFinishTime;

    /**
     * 0未开始 1开始 2 完成*
     */
    private int serviceState;

    /**
     * 动态开始时间*
     */
    private String orderStartTime;

    /**
     * 报价时间*
     */
    private String offerTime;

    /**
     * 分类名称*
     */
    private String classifyName;

    /**
     * 地址*
     */
    private String address;

    /**
     * 报价*
     */
    private String offerPrice;

    /**
     * 报价备注*
     */
    private String offerNote;

    /**
     * 服务完成时间*
     */
    private String serviceFinishTime;

    /**
     * 联系方式*
     */
    private String phone;

    /**
     * 项目图片列表*
     */
    private List<ProjectPicBean> projectPic;

    /**
     * 已抢数列表*
     */
    private List<TbOfferExtBean> tbOfferExt;


    /**
     * phone is declared last among the scalar fields and is also written last, after
     * serviceFinishTime and just before the two lists. Any field added near it must take the same
     * position in both writeToParcel and the parcel constructor.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectSn() {
        return projectSn;
    }

    public void setProjectSn(String projectSn) {
        this.projectSn = projectSn;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * pBeginTime and pEndTime are plain strings with no parsing and no check against pDays, so
     * nothing here keeps the three consistent.
     */
    public String getPBeginTime() {
        return pBeginTime;
    }

    public void setPBeginTime(String pBeginTime) {
        this.pBeginTime = pBeginTime;
    }

    public String getPEndTime() {
        return pEndTime;
    }

    public void setPEndTime(String pEndTime) {
        this.pEndTime = pEndTime;
    }

    /**
     * pDays is a primitive int, so a bean built with the no-arg constructor reports 0 until it is
     * set. A parcel round trip keeps 0 as 0 rather than turning it into null.
     */
    public int getPDays() {
        return pDays;
    }

    public void setPDays(int pDays) {
        this.pDays = pDays;
    }

    /**
     * sBeginDate and sEndDate are declared before sBeginTime and sEndTime, but the parcel writes
     * the two times first and then the two dates. Both writeToParcel and the parcel constructor
     * follow that order, so reorder it on both sides or on neither.
     */
    public String getSBeginTime() {
        return sBeginTime;
    }

    public void setSBeginTime(String sBeginTime) {
        this.sBeginTime = sBeginTime;
    }

    public String getSEndTime() {
        return sEndTime;
    }

    public void setSEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getSBeginDate() {
        return sBeginDate;
    }

    public void setSBeginDate(String sBeginDate) {
        this.sBeginDate = sBeginDate;
    }

    public String getSEndDate() {
        return sEndDate;
    }

    public void setSEndDate(String sEndDate) {
        this.sEndDate = sEndDate;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getIsPlatform() {
        return isPlatform;
    }

    public void setIsPlatform(String isPlatform) {
        this.isPlatform = isPlatform;
    }

    public String getIsBargaining() {
        return isBargaining;
    }

    public void setIsBargaining(String isBargaining) {
        this.isBargaining = isBargaining;
    }

    public String getMethodPay() {
        return methodPay;
    }

    public void setMethodPay(String methodPay) {
        this.methodPay = methodPay;
    }

    public String getProjectNote() {
        return projectNote;
    }

    public void setProjectNote(String projectNote) {
        this.projectNote = projectNote;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * orderPrice is a double while totalMoney and offerPrice are Strings, so it goes through
     * writeDouble and readDouble. A bean that was never given a price returns 0.0.
     */
    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getChargeUnit() {
        return chargeUnit;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * userNeedId and userServiceId are declared just before orderId but are parceled after num and
     * before orderState. Keep that placement on both sides of the parcel code.
     */
    public String getUserNeedId() {
        return userNeedId;
    }

    public void setUserNeedId(String userNeedId) {
        this.userNeedId = userNeedId;
    }

    public String getUserServiceId() {
        return userServiceId;
    }

    public void setUserServiceId(String userServiceId) {
        this.userServiceId = userServiceId;
    }

    /**
     * orderState is an int, and the default constructor leaves it at 0, which is neither of the
     * two values listed in its field comment.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }

    /**
     * budget is a double like orderPrice and is parceled with writeDouble right after workerCount.
     */
    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    /**
     * serviceState starts at 0, the not-started value in its field comment, so a bean that was
     * never filled reads as not started.
     */
    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(String offerTime) {
        this.offerTime = offerTime;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferNote() {
        return offerNote;
    }

    public void setOfferNote(String offerNote) {
        this.offerNote = offerNote;
    }

    public String getServiceFinishTime() {
        return serviceFinishTime;
    }

    public void setServiceFinishTime(String serviceFinishTime) {
        this.serviceFinishTime = serviceFinishTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean. It is null on a fresh bean until set, but never null after unparceling.
     */
    public List<ProjectPicBean> getProjectPic() {
        return projectPic;
    }

    /**
     * Stores the caller's list reference as given, including null. The parcel constructor always
     * reads into a newly created ArrayList instead of reusing this reference.
     */
    public void setProjectPic(List<ProjectPicBean> projectPic) {
        this.projectPic = projectPic;
    }

    /**
     * Same reference behaviour as getProjectPic: the returned list is the bean's own.
     */
    public List<TbOfferExtBean> getTbOfferExt() {
        return tbOfferExt;
    }

    public void setTbOfferExt(List<TbOfferExtBean> tbOfferExt) {
        this.tbOfferExt = tbOfferExt;
    }


    /**
     * One picture attached to the project. It is Parcelable so that writeList can write each
     * element with its own writeToParcel and readList can rebuild it through CREATOR.
     */
    public static class ProjectPicBean implements Parcelable {

        /**
         * 项目图片id
         */
        private String projectPicId;

        /**
         * 图片地址
         */
        private String path;

        /**
         * 图片路径
         */
        private String url;

        /**
         * 添加人
         */
        private String addUserId;

        /**
         * 项目id
         */
        private String projectId;

        /**
         * 添加时间
         */
        private String creatTime;

        /**
         * 图片大小
         */
        private int picSize;


        public String getProjectPicId() {
            return projectPicId;
        }

        public void setProjectPicId(String projectPicId) {
            this.projectPicId = projectPicId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public int getPicSize() {
            return picSize;
        }

        public void setPicSize(int picSize) {
            this.picSize = picSize;
        }

        /**
         * 0 means the parcel carries no file descriptors; the fields here are only strings and one
         * int.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seven fields in declaration order, six strings and then picSize as an int.
         * The Parcel constructor below reads them back in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.projectPicId);
            dest.writeString(this.path);
            dest.writeString(this.url);
            dest.writeString(this.addUserId);
            dest.writeString(this.projectId);
            dest.writeString(this.creatTime);
            dest.writeInt(this.picSize);
        }

        /**
         * Leaves every String null and picSize 0; values are then filled through setters.
         */
        public ProjectPicBean() {
        }

        /**
         * Reads in the order writeToParcel wrote. Reading picSize before the strings would take
         * bytes of projectPicId as the int and misalign every later field.
         */
        protected ProjectPicBean(Parcel in) {
            this.projectPicId = in.readString();
            this.path = in.readString();
            this.url = in.readString();
            this.addUserId = in.readString();
            this.projectId = in.readString();
            this.creatTime = in.readString();
            this.picSize = in.readInt();
        }

        /**
         * Android looks up this public static field named CREATOR to unmarshal the class, and
         * readList uses it for each picture element.
         */
        public static final Parcelable.Creator<ProjectPicBean> CREATOR = new Parcelable.Creator<ProjectPicBean>() {
            @Override
            public ProjectPicBean createFromParcel(Parcel source) {
                return new ProjectPicBean(source);
            }

            @Override
            public ProjectPicBean[] newArray(int size) {
                // Only allocates an array of nulls of the requested size.
                return new ProjectPicBean[size];
            }
        };
    }


    /**
     * One element of tbOfferExt, holding per-user data: identity, avatar, price, skills tag,
     * points, level, note, time, phone and location. Like ProjectPicBean it is Parcelable so it
     * can travel inside the outer list.
     */
    public static class TbOfferExtBean implements Parcelable {


        /**
         * 用户id
         */
        private String userId;

        /**
         * 头像
         */
        private String portrait;


        /**
         * 用户名称
         */
        private String userName;

        /**
         * 订单金额
         */
        private String orderPrice;


        /**
         * 技能标签
         */
        private String skillsTag;


        /**
         * 积分
         */
        private String cPoint;

        /**
         * 等级
         */
        private String labelName;
        /**
         * 备注
         */
        private String note;

        /**
         * 时间
         */
        private String creatTime;

        /**
         * phone has no field comment; it is parceled after creatTime and before the two
         * coordinates.
         */
        private String phone;


        /**
         * Coordinates are doubles here but Strings in OrderDetailBean, so values moved between the
         * two need conversion. A bean not given them reports 0.0.
         */
        private double longitude;
        private double latitude;




        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * This accessor pair is spelled CreateTime but reads and writes the creatTime field.
         * ProjectPicBean uses getCreatTime for the same kind of field, so search for both
         * spellings when renaming.
         */
        public String getCreateTime() {
            return creatTime;
        }

        public void setCreateTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getSkillsTag() {
            return skillsTag;
        }

        public void setSkillsTag(String skillsTag) {
            this.skillsTag = skillsTag;
        }

        /**
         * cPoint is kept as a String, so any arithmetic on points needs parsing first.
         */
        public String getCPoint() {
            return cPoint;
        }

        public void setCPoint(String cPoint) {
            this.cPoint = cPoint;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten strings in declaration order and then longitude and latitude as doubles. The
         * parcel constructor must mirror this exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.portrait);
            dest.writeString(this.userName);
            dest.writeString(this.orderPrice);
            dest.writeString(this.skillsTag);
            dest.writeString(this.cPoint);
            dest.writeString(this.labelName);
            dest.writeString(this.note);
            dest.writeString(this.creatTime);
            dest.writeString(this.phone);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
        }

        public TbOfferExtBean() {
        }

        /**
         * Mirrors writeToParcel. Swapping longitude and latitude here would raise no error,
         * because both are doubles, but would silently exchange the two values.
         */
        protected TbOfferExtBean(Parcel in) {
            this.userId = in.readString();
            this.portrait = in.readString();
            this.userName = in.readString();
            this.orderPrice = in.readString();
            this.skillsTag = in.readString();
            this.cPoint = in.readString();
            this.labelName = in.readString();
            this.note = in.readString();
            this.creatTime = in.readString();
            this.phone = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
        }

        /**
         * Creator used by readList for each offer entry, and by any direct readParcelable of this
         * class.
         */
        public static final Parcelable.Creator<TbOfferExtBean> CREATOR = new Parcelable.Creator<TbOfferExtBean>() {
            @Override
            public TbOfferExtBean createFromParcel(Parcel source) {
                return new TbOfferExtBean(source);
            }

            @Override
            public TbOfferExtBean[] newArray(int size) {
                return new TbOfferExtBean[size];
            }
        };
    }

    /**
     * No file descriptors are written, nested lists included, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the outer layout: 43 scalar values followed by the two lists. The parcel constructor
     * must read the same types in the same order. Parcel records no field names, so a mismatch is
     * not detected; it shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.projectId);
        dest.writeString(this.projectName);
        dest.writeString(this.projectSn);
        // longitude and latitude are Strings in this class, so they go through writeString, unlike
        // the doubles in TbOfferExtBean.
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.addressId);
        dest.writeString(this.totalMoney);
        dest.writeString(this.pBeginTime);
        dest.writeString(this.pEndTime);
        // pDays is the first int in the layout. This writeInt must meet a readInt at the same
        // position in the constructor, or a string read there would consume its bytes.
        dest.writeInt(this.pDays);
        dest.writeString(this.sBeginTime);
        dest.writeString(this.sEndTime);
        dest.writeString(this.sBeginDate);
        dest.writeString(this.sEndDate);
        dest.writeString(this.classifyId);
        dest.writeString(this.isPlatform);
        dest.writeString(this.isBargaining);
        dest.writeString(this.methodPay);
        dest.writeString(this.projectNote);
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.orderName);
        // orderPrice and budget are the only doubles in the outer layout.
        dest.writeDouble(this.orderPrice);
        dest.writeString(this.chargeUnit);
        dest.writeInt(this.num);
        dest.writeString(this.userNeedId);
        dest.writeString(this.userServiceId);
        dest.writeInt(this.orderState);
        dest.writeString(this.orderTime);
        dest.writeString(this.payTime);
        dest.writeString(this.cancelTime);
        dest.writeInt(this.workerCount);
        dest.writeDouble(this.budget);
        dest.writeString(this.orderFinishTime);
        dest.writeInt(this.serviceState);
        dest.writeString(this.orderStartTime);
        dest.writeString(this.offerTime);
        dest.writeString(this.classifyName);
        dest.writeString(this.address);
        dest.writeString(this.offerPrice);
        dest.writeString(this.offerNote);
        dest.writeString(this.serviceFinishTime);
        dest.writeString(this.phone);
        // writeList writes the list size, then each element through writeValue. Because the
        // elements are Parcelable, each is written as its class name followed by its own
        // writeToParcel output.
        dest.writeList(this.projectPic);
        dest.writeList(this.tbOfferExt);
    }

    /**
     * Produces an empty bean: Strings and lists null, ints 0 and doubles 0.0.
     */
    public OrderDetailBean() {
    }

    /**
     * Rebuilds a bean from the layout written by writeToParcel, reading field by field in that
     * order. For example, if the two dates were read before the two times, sBeginDate would hold
     * the begin time and sBeginTime the begin date, with no error raised.
     */
    protected OrderDetailBean(Parcel in) {
        this.projectId = in.readString();
        this.projectName = in.readString();
        this.projectSn = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.addressId = in.readString();
        this.totalMoney = in.readString();
        this.pBeginTime = in.readString();
        this.pEndTime = in.readString();
        this.pDays = in.readInt();
        this.sBeginTime = in.readString();
        this.sEndTime = in.readString();
        this.sBeginDate = in.readString();
        this.sEndDate = in.readString();
        this.classifyId = in.readString();
        this.isPlatform = in.readString();
        this.isBargaining = in.readString();
        this.methodPay = in.readString();
        this.projectNote = in.readString();
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.orderName = in.readString();
        // This readDouble pairs with the writeDouble for orderPrice; any other read type here
        // would misalign every field after it.
        this.orderPrice = in.readDouble();
        this.chargeUnit = in.readString();
        this.num = in.readInt();
        // Read after num to match the write order, not the declaration order.
        this.userNeedId = in.readString();
        this.userServiceId = in.readString();
        this.orderState = in.readInt();
        this.orderTime = in.readString();
        this.payTime = in.readString();
        this.cancelTime = in.readString();
        this.workerCount = in.readInt();
        this.budget = in.readDouble();
        this.orderFinishTime = in.readString();
        this.serviceState = in.readInt();
        this.orderStartTime = in.readString();
        this.offerTime = in.readString();
        this.classifyName = in.readString();
        this.address = in.readString();
        this.offerPrice = in.readString();
        this.offerNote = in.readString();
        this.serviceFinishTime = in.readString();
        this.phone = in.readString();
        // A fresh ArrayList is created before readList because readList appends into an existing
        // list rather than returning one. As a result projectPic is never null after unparceling.
        this.projectPic = new ArrayList<ProjectPicBean>();
        // The class loader lets readList resolve the class names written by writeValue back to
        // ProjectPicBean and find its CREATOR.
        in.readList(this.projectPic, ProjectPicBean.class.getClassLoader());
        this.tbOfferExt = new ArrayList<TbOfferExtBean>();
        // Read last, as tbOfferExt was written last; TbOfferExtBean's loader resolves its entries.
        in.readList(this.tbOfferExt, TbOfferExtBean.class.getClassLoader());
    }

    /**
     * Static entry point Android uses to rebuild an OrderDetailBean from a Parcel by calling the
     * protected constructor.
     */
    public static final Parcelable.Creator<OrderDetailBean> CREATOR = new Parcelable.Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            // Allocates a typed array of nulls for unmarshalling arrays of this bean.
            return new OrderDetailBean[size];
        }
    };
}
