package com.eb.worker.bean.event;

/**
 * Event tag strings; the sender and the receiver must use the same value.
 */
public interface EventBusTag {
    String REFRESH = "refresh";//刷新
    String REFRESH1 = "refresh_1";//刷新
    String REFRESH2 = "refresh_2";//刷新
    String WXPAY = "wxpay";//微信支付
}
