/*
 * Carries one skill entry for a user. It holds ids that link it to a user and a category,
 * descriptive text, single-string links for the certificate picture, the actual photo and a video,
 * and review details: message, admin user id, note, audit time and audit result. It is a plain
 * holder with matching get/set pairs and, unlike OrderDetailBean, does not implement Parcelable.
 */
package com.eb.worker.view.mine.bean;

/**
 * Every field is a String except audit, so times such as creatTime and auditTime are held as
 * unparsed text.
 */
public class SkillListBean {


    /**
     * 技能id
     */

    private String skillsId;


    /**
     * 用户id
     */

    private String userId;

    /**
     * 分类id
     */
    private String classifyId;

    /**
     * 技能名称
     */
    private String skillName;

    /**
     * 简介
     */
    private String introduce;

    /**
     * 证书图片url
     */
    private String certificatePic;

    /**
     * 实拍图
     */
    private String actualPic;

    /**
     * 视频
     */
    private String videoUrl;

    /**
     * Category name stored beside classifyId. Like every field here it is only stored and
     * returned, with no lookup from the id.
     */
    private String classifyName;


    /**
     * 创建时间
     */
    private String creatTime;

    /**
     * 消息
     */
    private String message;

    /**
     * 用户admin
     */
    private String userAdminId;

    /**
     * 备注
     */
    private String note;

    /**
     * 审核时间
     */
    private String auditTime;

    /**
     * 审核 0审核中 1是 -1拒绝
     */
    private int audit;


    public String getSkillsId() {
        return skillsId;
    }

    public void setSkillsId(String skillsId) {
        this.skillsId = skillsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * The accessor spelling follows the field, Creat, as in ProjectPicBean.
     */
    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserAdminId() {
        return userAdminId;
    }

    public void setUserAdminId(String userAdminId) {
        this.userAdminId = userAdminId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * audit starts at 0 for a bean built with the default constructor, which matches the in-review
     * value in its field comment. 1 and -1 are the other listed states.
     */
    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(String certificatePic) {
        this.certificatePic = certificatePic;
    }

    public String getActualPic() {
        return actualPic;
    }

    public void setActualPic(String actualPic) {
        this.actualPic = actualPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
