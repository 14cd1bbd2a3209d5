/*
 * Wraps one OrderDetailBean by reference; the getter returns that same instance.
 */
package com.eb.worker.view.mine.bean;

public class PayBean {
    private OrderDetailBean bean;

    public OrderDetailBean getBean() {
        return bean;
    }

    public void setBean(OrderDetailBean bean) {
        this.bean = bean;
    }
}
