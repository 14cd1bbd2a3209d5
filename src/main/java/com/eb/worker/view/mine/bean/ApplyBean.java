/*
 * Holds one record of fourteen strings and two doubles with plain accessors, and can be passed
 * between Android components through Parcelable. writeToParcel and the Parcel constructor must
 * write and read the sixteen fields in the same order with the same types; the framework rebuilds
 * objects through the static CREATOR. The no-argument constructor leaves every String null and
 * both doubles 0.0.
 */
package com.eb.worker.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyBean  implements Parcelable {

    /**
     * Every field is reached only through its accessor pair and the two Parcel methods below.
     */
    private String tradeId;
    private String userId;
    private String userName;
    private String realName;
    private String phone;
    /**
     * A double, so it is written and read with writeDouble and readDouble, not as a string.
     */
    private double tradeMoney;
    private String creatTime;
    private String type;
    /**
     * The second of the two doubles; it is the ninth value in the parcel.
     */
    private double examination;
    private String creatDate;
    private String bankCard;
    private String belongBank;
    private String cardUserName;
    private String reservePhone;
    private String cardId;
    private String arrivalPhone;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(double tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getExamination() {
        return examination;
    }

    public void setExamination(double examination) {
        this.examination = examination;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBelongBank() {
        return belongBank;
    }

    public void setBelongBank(String belongBank) {
        this.belongBank = belongBank;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getArrivalPhone() {
        return arrivalPhone;
    }

    public void setArrivalPhone(String arrivalPhone) {
        this.arrivalPhone = arrivalPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.realName);
        dest.writeString(this.phone);
        // tradeMoney is the sixth value; swapping it with a string would make every later read
        // land on the wrong slot.
        dest.writeDouble(this.tradeMoney);
        dest.writeString(this.creatTime);
        dest.writeString(this.type);
        dest.writeDouble(this.examination);
        dest.writeString(this.creatDate);
        dest.writeString(this.bankCard);
        dest.writeString(this.belongBank);
        dest.writeString(this.cardUserName);
        dest.writeString(this.reservePhone);
        dest.writeString(this.cardId);
        // A new field has to be added both here and at the same place in the Parcel constructor.
        dest.writeString(this.arrivalPhone);
    }

    /**
     * Leaves all strings null and both amounts 0.0 for callers that fill the object through
     * setters.
     */
    public ApplyBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, from tradeId first to arrivalPhone
     * last; one mismatch shifts every later field.
     */
    protected ApplyBean(Parcel in) {
        this.tradeId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.realName = in.readString();
        this.phone = in.readString();
        this.tradeMoney = in.readDouble();
        this.creatTime = in.readString();
        this.type = in.readString();
        this.examination = in.readDouble();
        this.creatDate = in.readString();
        this.bankCard = in.readString();
        this.belongBank = in.readString();
        this.cardUserName = in.readString();
        this.reservePhone = in.readString();
        this.cardId = in.readString();
        this.arrivalPhone = in.readString();
    }

    /**
     * Must be a public static field named CREATOR, since Android looks it up by that name when
     * unparcelling.
     */
    public static final Parcelable.Creator<ApplyBean> CREATOR = new Parcelable.Creator<ApplyBean>() {
        @Override
        public ApplyBean createFromParcel(Parcel source) {
            return new ApplyBean(source);
        }

        @Override
        public ApplyBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ApplyBean[size];
        }
    };
}
