/*
 * Holds one reason record as plain strings: separate delay and refund id fields, the reason text,
 * a note, the adding user's id and a creation time. Every accessor stores or returns its value
 * unchanged.
 */
package com.eb.worker.view.mine.bean;

public class ReasonsBean {

    /**
     * 主键
     */
    private String delayResId;

    /**
     * Refund id kept beside delayResId; the two fields are independent, and nothing here sets one
     * from the other.
     */
    private String refundResId;

    /**
     * 原因
     */
    private String reason;

    /**
     * Free-text note kept apart from reason, stored as given, including null.
     */
    private String note;

    /**
     * 添加人id
     */
    private String addUserId;

    /**
     * 时间
     */
    private String creatTime;

    public String getDelayResId() {
        return delayResId;
    }

    public void setDelayResId(String delayResId) {
        this.delayResId = delayResId;
    }

    public String getRefundResId() {
        return refundResId;
    }

    public void setRefundResId(String refundResId) {
        this.refundResId = refundResId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
