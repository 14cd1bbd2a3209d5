/*
 * Holds the server endpoint paths as constants, each relative to the default domain in
 * Url.baseUrl. They are grouped by screen: login, home, profile, ordering, order details, rewards,
 * payment, skills and order taking. Callers pair a path with a parameter map from
 * RequestParamUtils, which has builders with many of the same names. Most paths sit under /client,
 * while a few, such as getAllClassify, getClause and submitBack, sit at the root.
 */
package com.eb.worker.http;

/**
 * Interface fields are implicitly public static final, so each path is a compile-time constant.
 */
public interface UrlPath {

    /**********绑定 注册 登录*********/
    //发送短信
    String getCode = "/client/security/getCode";
    /**
     * Sits under /client/approve, like approveIdCard and the skill paths, not under
     * /client/security like the other paths in this group.
     */
    String validateResident = "/client/approve/validateResident";
    //手机号验证
    String inTiePhone = "/client/security/inTiePhone";
    //注册
    String register = "/client/register";
    //登录
    String login = "/client/login";
    //忘记密码
    String forgetPwd = "/client/security/forgetPwd";
    //微信登录
    String weChatLogin = "/client/weChatLogin";
    //绑定手机号
    String weCharLogin2 = "/client/weCharLogin2";

    /**********首页*********/
    //获取首页信息列表
    String getOrder = "/client/info/getOrder";
    //获取用户技能
    String getUserSkill = "/client/info/getUserSkill";
    /**
     * Points at /client/message/getList, the same controller as read and deletess; getMessageList
     * further down points at /client/info/getList instead, so the two names are not
     * interchangeable.
     */
    String getInfoList = "/client/message/getList";
    //查询附近匠人
    String getNearMaster = "/client/user/getNearMaster";
    //获取订单列表
    String getOrders = "/client/order/getOrders";
    //切换城市
    String setPermanent = "/client/address/setPermanent";
    //获取收藏地址
    String getAddresses = "/client/address/getAddresses";
    //删除地址
    String deleteAddresses = "/client/address/deleteAddresses";
    //添加地址
    String addAddressNew = "/client/address/addAddressNew";
    //修改地址
    String updateAddresses = "/client/address/updateAddresses";

    /********个人详情**********/
    //获取用户信息
    String getUser = "/client/user/getUser";
    //保存用户信息
    String saveUser = "/client/user/saveUser";
    //上传头像
    String uploadPortrait = "/client/upload/uploadPortrait";
    //忘记原密码
    String formerForgetPwd = "/client/security/formerForgetPwd";
    //上传实名认证信息
    String approveIdCard =  "/client/approve/approveIdCard";
    //会员码
    String generateQrcode = "/client/qrcode/generateQrcode";
    //推广
    String spread = "/client/qrcode/spread";
    //获取分享记录
    String getShareRecord = "/client/qrcode/getShareRecord";
    //获取我的团队
    String getMyTeam = "/client/qrcode/getMyTeam";
    //上传技能
    String uploadSkillsPic = "/client/upload/uploadSkillsPic";
    //上传的视频
    String uploadSkillsVideo = "/client/upload/uploadSkillsVideo";
    //技能列表
    String getSkillList = "/client/approve/getSkillList";
    //技能认证
    String approveSkills = "/client/approve/approveSkills";
    //删除技能
    String deleteSkill = "/client/approve/deleteSkill";
    //获取投保单
    String getBillList = "/client/insurance/getBillList";
    //删除投保单
    String deleteIMg = "/client/insurance/delete";
    //上传投保单
    String uploadBill = "/client/upload/uploadBill";
    //上传证书
    String uploadCredentials = "/client/upload/uploadCredentials";
    //上传证书列表
    String getCredentialsList = "/client/insurance/getCredentialsList";
    //删除
    String delete = "/client/info/delete";


    /*******发布订单**********/
    //技能分类
    String getClassify = "/client/train/getClassify";
    //获取全部分类
    String getAllClassify = "/getAllClassify";
    //获取顶级分类
    String getTopClassify = "/getTopClassify";
    //获取父级分类
    String getParentClassify = "/getParentClassify";

    //计算单位
    String computeUnit = "/client/order/computeUnit";
    //发布订单
    String submit = "/client/order/submit";

    /*******订单详情**********/
    //退款原因
    String getComplainReasons = "/client/refund/getComplainReasons";
    //展期原因
    String getDelayReasons = "/client/delay/getDelayReasons";
    //获取标准数据
    String getStandard = "/client/standard/getStandard";
    //获取订单详情
    String getOrderDetail = "/client/order/getOrderDetail";
    //删除订单
    String userDeleteOrder = "/client/order/userDeleteOrder";
    //上传退款图片
    String uploadRefundPicture = "/client/upload/uploadRefundPicture";
    //发起退款
    String commit = "/client/refund/commit";
    //第一次上传图片（确定订单时）
    String uploadOrderPicture = "/client/upload/uploadOrderPicture";
    //上传图片
    String uploadFile = "/client/upload/uploadFile";
    //发起展期
    String applyForExtension = "/client/delay/applyForExtension";
    //上传展期图片
    String uploadDelayPicture = "/client/upload/uploadDelayPicture";
    //取消订单
    String cancelOrder = "/client/need/cancelOrder";
    //选择匠人
    String selectServiceUser = "/client/need/selectServiceUser";
    //取消匠人
    String cancelServiceUser = "/client/need/cancelServiceUser";
    //我接的订单
    String myReceiveOrder = "/client/order/myReceiveOrder";
    //获取通知匠人人员数量
    String getNoticeMasterNum = "/client/order/getNoticeMasterNum";
    //获取标签
    String getLabels = "/client/label/getLabels";
    //获取投诉原因
    String getAppealReasons = "/client/complain/getComplainReasons";
    //提交投诉
    String commitComplain = "/client/complain/commitComplain";

    /*****reward*******/
    //获取配置
    String getOne = "/client/configSet/getOne";
    //获取账户余额
    String balance = "/client/finance/balance";
    //获取账户银行卡列表
    String getBankCardList = "/client/finance/getBankCardList";
    //获取对账单列表
    String getBalanceDateList = "/client/finance/getDateList";
    //流水列表
    String getRradeList = "/client/finance/getRradeList";
    //添加账户银行卡
    String addBankCard = "/client/finance/addBankCard";
    //删除银行卡
    String deleteBankCard = "/client/finance/deleteBankCard";
    //发起账户提现请求
    String cashOut = "/client/finance/cashOut";

    /**********支付********/
    String appPay = "/client/alipay/appPay";
    /**
     * RequestParamUtils.prepay sends openId and orderId; this path sits under /client/wxpay, while
     * appPay above sits under /client/alipay.
     */
    String prepay = "/client/wxpay/prepay";

    /*********技能**********/
    //视频列表
    String listVedio = "/client/train/listVedio";
    /**
     * A root path without the /client prefix, like getAllClassify and getClause.
     */
    String submitBack = "/submitBack";
    /**
     * Under the rating controller; getBalanceDateList is a separate /client/finance/getDateList
     * path even though both values end in getDateList.
     */
    String getDateList = "/client/rating/getDateList";
    /**
     * Shares the rating controller with getDateList above and is distinct from the message list
     * paths that also end in getList.
     */
    String getList = "/client/rating/getList";
    /**
     * Lives under /client/order beside confirmStartOFinish, whose builder in RequestParamUtils
     * adds a type field to the orderId.
     */
    String confirmFinish = "/client/order/confirmFinish";
    /**
     * The RequestParamUtils builder of the same name adds labelIdList to the evaluatedUserId,
     * orderId and ratingValue fields that masterRatingOrder's builder sends.
     */
    String userRatingOrder = "/client/rating/userRatingOrder";
    /**
     * A rating-controller path, separate from getLabels, which is under /client/label.
     */
    String getTags = "/client/rating/getTags";
    /**
     * Its builder sends evaluatedUserId, orderId and ratingValue with no label list.
     */
    String  masterRatingOrder = "/client/rating/masterRatingOrder";


    /***************拿单****************************************/
    //预抢单接口
    String candleOfferToOrder = "/client/order/candleOfferToOrder";
    //是否抢过单
    String isOffer = "/client/order/isOffer";
    //抢单接口
    String takeOfferToOrder = "/client/order/takeOfferToOrder";
    //确认开始或完成
    String confirmStartOFinish = "/client/order/confirmStartOFinish";
    /**
     * The value is /client/info/getList, not /client/message/getList; that other path is
     * getInfoList above.
     */
    String getMessageList = "/client/info/getList";
    //商品分类的条款
    String getClause = "/getClause";
    //用户问题
    String getProblemList = "/getProblemList";
    //匠人删除订单
    String masterDeleteOrder = "/client/order/masterDeleteOrder";
    //联系页面
    String getContactPhoebe = "/getContactPhoebe";
    //已读
    String read = "/client/message/read";
    //单个删除
    String deletess = "/client/message/delete";
    //支付密码
    String modPayPwd = "/client/security/modPayPwd";
}
