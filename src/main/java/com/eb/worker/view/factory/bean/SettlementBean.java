package com.eb.worker.view.factory.bean;

/**
 * A charge unit of /client/order/computeUnit.
 */
public class SettlementBean {

    /**
     * The unit text, e.g. "天".
     */
    private String describe;
    private boolean select;

    public String getDescribe() {
        return describe;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
