/*
 * Mutable holder for one bank card's details with getters and setters, plus an isSelect flag kept
 * alongside the card data. No accessor validates or converts anything, so each returns exactly
 * what was last set, or null, 0 or false by default.
 */
package com.eb.worker.view.mine.bean;

public class CardBean {

    private String cardId;
    private String userId;
    private String bankId;
    private String bankCard;
    private String belongBank;
    private String cardUserName;
    /**
     * Held as a long, while ApplyBean keeps a field of the same name as a String, so moving the
     * value between the two needs an explicit conversion.
     */
    private long reservePhone;
    private String addTime;
    /**
     * An int with no range enforced here; the setter stores any value as given.
     */
    private int isMain;
    /**
     * Starts false; the accessors are named isSelect and setSelect rather than getIsSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Declared after the select accessors but handled like the other fields, through getBankType
     * and setBankType.
     */
    private String bankType;
    private String iconUrl;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * Holds whatever URL string was set; nothing here loads or checks it.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBelongBank() {
        return belongBank;
    }

    public void setBelongBank(String belongBank) {
        this.belongBank = belongBank;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public long getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(long reservePhone) {
        this.reservePhone = reservePhone;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
}
