package com.eb.worker.http;

import java.util.HashMap;
import java.util.Map;

public class RequestParamUtils {

    /**
     * 发送验证码 参数
     * @param mobile
     * @param type
     * @return
     */
    public static Map<String, String> getCode(String mobile, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("type",  type);
        return map;
    }

    /**
     * 登录时的参数
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    public static Map<String, String> login(String mobile, String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("password", password);
        map.put("code", code);
        return map;
    }


    /**
     * 注册时的参数
     * @param code
     * @param inviteId
     * @param password
     * @param phone
     * @param source  来源
     * @return
     */
    public static Map<String, String> register(String code, String inviteId, String password, String phone, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("inviteId", inviteId);
        map.put("password", password);
        map.put("phone", phone);
        map.put("source", source);
        return map;
    }

    /**
     * 忘记密码时的参数
     * @param code
     * @param password
     * @param phone
     * @return
     */
    public static Map<String, String> forgetPwd(String code, String password, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("password", password);
        map.put("phone", phone);
        return map;
    }



    /**
     * 获取用户信息时的参数
     * @param userId
     * @return
     */
    public static Map<String, String> getUser(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        return map;
    }

    /**
     * 提交 参数
     * @param picIds
     * @param tbProjectJson
     * @return
     */
    public static Map<String, String> submit(String picIds, String tbProjectJson) {
        Map<String, String> map = new HashMap<>();
        map.put("picIds", picIds);
        map.put("tbProjectJson", tbProjectJson);
        return map;
    }

    /**
     * 订单列表时的参数
     * @param limit
     * @param orderState
     * @param page
     * @return
     */
    public static Map<String, String> getOrders(int limit, String orderState,int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("order", "desc"); //排序
        map.put("orderState", orderState);
        map.put("page", String.valueOf(page)); //页码
        map.put("sort", "order_time");//排序列
        return map;
    }


    /**
     * 添加地址的参数
     * @param address
     * @param area
     * @param building
     * @param latitude
     * @param longitude
     * @param name
     * @param phone
     * @return
     */
    public static Map<String, String> addAddressNew(String address, String area, String building, double latitude, double longitude, String name, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("area", area);
        map.put("building", building);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("name", name);
        map.put("phone", phone);
        return map;
    }

    /**
     * 上传图片时的参数
     * @param fileName
     * @param mimeType
     * @param userId
     * @return
     */
    public static Map<String, String> uploadImg(String fileName, String mimeType, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("mimeType", mimeType);
        map.put("userId", userId);
        return map;
    }

    /**
     * 订单详情的参数
     * @param orderId
     * @param orderState
     * @param type
     * @return
     */
    public static Map<String, String> getOrderDetail(String orderId, String orderState, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderState", orderState);
        map.put("type", type);
        return map;
    }

    /**
     * 获取标准数据的参数
     * @param classifyId
     * @return
     */
    public static Map<String, String> getStandard(String classifyId) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        return map;
    }

    /**
     * 删除订单时的参数
     * @param orderId
     * @return
     */
    public static Map<String, String> userDeleteOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 上传退款图片时的参数
     * @param fileName
     * @param mimeType
     * @param orderId
     * @return
     */
    public static Map<String, String> uploadRefundPicture(String fileName, String mimeType, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("mimeType", mimeType);
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 发起退款时的参数
     * @param ids
     * @param note
     * @param orderId
     * @param reason
     * @return
     */
    public static Map<String, String> commit(String ids, String note, String orderId, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        map.put("note", note);
        map.put("orderId", orderId);
        map.put("reason", reason);
        return map;
    }

    /**
     * 上传订单图片时的参数
     * @param fileName
     * @param mimeType
     * @return
     */
    public static Map<String, String> uploadOrderPicture(String fileName, String mimeType) {
        Map<String, String> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("mimeType", mimeType);
        return map;
    }

    /**
     * 上传图片时的参数
     * @param fileName
     * @param mimeType
     * @param type
     * @return
     */
    public static Map<String, String> uploadFile(String fileName, String mimeType, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("mimeType", mimeType);
        map.put("type", type);
        return map;
    }

    /**
     * 技能上传图片或视频的参数
     * @param classifyId
     * @param fileName
     * @param mimeType
     * @param type
     * @return
     */
    public static Map<String, String> uploadSkillsPic(String classifyId, String fileName, String mimeType, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("fileName", fileName);
        map.put("mimeType", mimeType);
        map.put("type", type);
        return map;
    }

    /**
     * 上传实名认证请求时的参数
     * @param code
     * @param emName
     * @param emPhone
     * @param idNum
     * @param phone
     * @param realName
     * @return
     */
    public static Map<String, String> approveIdCard(String code, String emName, String emPhone, String idNum, String phone, String realName) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("emName", emName);
        map.put("emPhone", emPhone);
        map.put("idNum", idNum);
        map.put("phone", phone);
        map.put("realName", realName);
        return map;
    }

    /**
     * 预支付订单的参数
     * @param openId
     * @param orderId
     * @return
     */
    public static Map<String, String> prepay(String openId, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 上传 开始 / 结束 时的参数
     * @param orderId
     * @param type
     * @return
     */
    public static Map<String, String> confirmStartOFinish(String orderId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", type);
        return map;
    }

    /**
     * 抢单时的参数
     * @param latitude
     * @param longitude
     * @param note
     * @param orderId
     * @param orderPrice
     * @return
     */
    public static Map<String, String> takeOfferToOrder(String latitude, String longitude, String note, String orderId, String orderPrice) {
        Map<String, String> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("note", note);
        map.put("orderId", orderId);
        map.put("orderPrice", orderPrice);
        return map;
    }

    /**
     * 申请延长时的参数
     * @param delayReason
     * @param note
     * @param orderId
     * @return
     */
    public static Map<String, String> applyForExtension(String delayReason, String note, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("delayReason", delayReason);
        map.put("note", note);
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 技师评价用户时的参数
     * @param evaluatedUserId
     * @param orderId
     * @param ratingValue
     * @return
     */
    public static Map<String, String> masterRatingOrder(String evaluatedUserId, String orderId, String ratingValue) {
        Map<String, String> map = new HashMap<>();
        map.put("evaluatedUserId", evaluatedUserId);
        map.put("orderId", orderId);
        map.put("ratingValue", ratingValue);
        return map;
    }

    /**
     * 获取列表时的参数
     * @param date
     * @param page
     * @return
     */
    public static Map<String, String> getList(String date, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("page", String.valueOf(page));
        return map;
    }

    /**
     * 用户评价技师时的参数
     * @param evaluatedUserId
     * @param labelIdList
     * @param orderId
     * @param ratingValue
     * @return
     */
    public static Map<String, String> userRatingOrder(String evaluatedUserId, String labelIdList, String orderId, String ratingValue) {
        Map<String, String> map = new HashMap<>();
        map.put("evaluatedUserId", evaluatedUserId);
        map.put("labelIdList", labelIdList);
        map.put("orderId", orderId);
        map.put("ratingValue", ratingValue);
        return map;
    }


    /**
     * 技能认证时的参数
     * @param classifyId
     * @param message
     * @return
     */
    public static Map<String, String> approveSkills(String classifyId, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("message", message);
        return map;
    }

    /**
     * 删除技能时的参数
     * @param skillId
     * @return
     */
    public static Map<String, String> deleteSkill(String skillId) {
        Map<String, String> map = new HashMap<>();
        map.put("skillId", skillId);
        return map;
    }

    /**
     * 上传常住地址时的参数
     * @param address
     * @param area
     * @param building
     * @param city
     * @param latitude
     * @param longitude
     * @return
     */
    public static Map<String, String> setPermanent(String address, String area, String building, String city, double latitude, double longitude) {
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("area", area);
        map.put("city", city);
        map.put("building", building);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        return map;
    }

    /**
     * 视频列表时的参数
     * @param classifyId
     * @param limit
     * @param page
     * @return
     */
    public static Map<String, String> listVedio(String classifyId, String limit, String page) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("limit", limit);
        map.put("page", page);
        return map;
    }

    /**
     * 查询附近技师时的参数
     * @param city
     * @param classifyIdList
     * @param distance
     * @param latitude
     * @param longitude
     * @return
     */
    public static Map<String, String> getNearMaster(String city, String classifyIdList, String distance, double latitude, double longitude) {
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("classifyIdList", classifyIdList);
        map.put("distance", distance);
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        return map;
    }

    /**
     * 获取首页信息列表时的参数
     * @param classifyId
     * @param limit
     * @param page
     * @return
     */
    public static Map<String, String> getOrder(String classifyId, String limit, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("limit", limit);
        map.put("page", String.valueOf(page));
        return map;
    }

    /**
     * 对账单按月查询
     * @param type
     * @return
     */
    public static Map<String, String> getBalanceDateList(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        return map;
    }

    /**
     * 流水时的参数
     * @param date
     * @param page
     * @param type
     * @return
     */
    public static Map<String, String> getRradeList(String date, String page, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("page", page);
        map.put("type", type);
        return map;
    }

    /**
     * 添加用户银行卡信息时的参数
     * @param bankCard
     * @param cardUserName
     * @param reservePhone
     * @return
     */
    public static Map<String, String> addBankCard(String bankCard, String cardUserName, String reservePhone) {
        Map<String, String> map = new HashMap<>();
        map.put("bankCard", bankCard);
        map.put("cardUserName", cardUserName);
        map.put("reservePhone", reservePhone);
        return map;
    }

    /**
     * 删除银行卡时的参数
     * @param cardId
     * @return
     */
    public static Map<String, String> deleteBankCard(String cardId) {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardId);
        return map;
    }

    /**
     * 申请提现时的参数
     * @param cardId
     * @param tradeMoney
     * @return
     */
    public static Map<String, String> cashOut(String cardId, String tradeMoney) {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("tradeMoney", tradeMoney);
        return map;
    }

    /**
     * 微信登录时的参数
     * @param inviteId
     * @param openId
     * @param portrait
     * @param source
     * @param user_name
     * @return
     */
    public static Map<String, String> weChatLogin(String inviteId, String openId, String portrait, String source, String user_name) {
        Map<String, String> map = new HashMap<>();
        map.put("inviteId", inviteId);
        map.put("openId", openId);
        map.put("portrait", portrait);
        map.put("source", source);
        map.put("user_name", user_name);
        return map;
    }

    /**
     * 绑定手机号时的参数
     * @param code
     * @param inviteId
     * @param openId
     * @param portrait
     * @param source
     * @param user_name
     * @param password
     * @param phone
     * @return
     */
    public static Map<String, String> weCharLogin2(String code, String inviteId, String openId, String portrait, String source, String user_name, String password, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("inviteId", inviteId);
        map.put("openId", openId);
        map.put("portrait", portrait);
        map.put("source", source);
        map.put("user_name", user_name);
        map.put("password", password);
        map.put("phone", phone);
        return map;
    }

    /**
     * 修改个人资料时的参数
     * @param introduce
     * @param userName
     * @return
     */
    public static Map<String, String> saveUser(String introduce, String userName) {
        Map<String, String> map = new HashMap<>();
        map.put("introduce", introduce);
        map.put("userName", userName);
        return map;
    }

    /**
     * 修改密码时的参数
     * @param newPassword
     * @param oldPassword
     * @return
     */
    public static Map<String, String> formerForgetPwd(String newPassword, String oldPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("newPassword", newPassword);
        map.put("oldPassword", oldPassword);
        return map;
    }

    /**
     * 修改支付密码时的参数
     * @param code
     * @param password
     * @param phone
     * @return
     */
    public static Map<String, String> modPayPwd(String code, String password, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("password", password);
        map.put("phone", phone);
        return map;
    }

    /**
     * 视频上传时的参数
     * @param classifyId
     * @param name
     * @param videoFormat
     * @param videoPicId
     * @param videoTime
     * @return
     */
    public static Map<String, String> uploadSkillsVideo(String classifyId, String name, String videoFormat, String videoPicId, String videoTime) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("name", name);
        map.put("videoFormat", videoFormat);
        map.put("videoPicId", videoPicId);
        map.put("videoTime", videoTime);
        return map;
    }

    /**
     * 更新地址时的参数
     * @param address
     * @param addressId
     * @param area
     * @param building
     * @param latitude
     * @param longitude
     * @param name
     * @param phone
     * @return
     */
    public static Map<String, String> updateAddresses(String address, String addressId, String area, String building, double latitude, double longitude, String name, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("addressId", addressId);
        map.put("area", area);
        map.put("building", building);
        map.put("name", name);
        map.put("phone", phone);
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        return map;
    }


    /**
     * 指定技师时的参数
     * @param orderId
     * @param orderPrice
     * @param serviceUserId
     * @return
     */
    public static Map<String, String> selectServiceUser(String orderId, String orderPrice, String serviceUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderPrice", orderPrice);
        map.put("serviceUserId", serviceUserId);
        return map;
    }

    /**
     * 提交申诉时的参数
     * @param complainReason
     * @param note
     * @param orderId
     * @return
     */
    public static Map<String, String> commitComplain(String complainReason, String note, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("complainReason", complainReason);
        map.put("note", note);
        map.put("orderId", orderId);
        return map;
    }

    /**
     * 是否抢单时的参数
     * @param orderId
     * @param userId
     * @return
     */
    public static Map<String, String> isOffer(String orderId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", userId);
        return map;
    }
}
