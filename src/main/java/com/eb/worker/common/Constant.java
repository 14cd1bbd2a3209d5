package com.eb.worker.common;

/**
 * 常量
 */
public class Constant {

    /*正式坏境*/
    public static final boolean ONLINE = true;

    /**
     * WeChat app id: PlatformConfig in MyApplication, the pay screens' registerApp and WXPayEntryActivity.
     */
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";

    //token
    public static final String TOKEN_KEY = "X-EB-Token";

    //编辑
    public static final String EDITOR = "editor";
    //订单状态
    public static final String ORDERSTATE = "orderState";

    //订单值
    public static final String ORDER_NUM = "orderNum";

    //传递类型
    public static final String TYPE = "type";

}
