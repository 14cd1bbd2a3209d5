/*
 * Holds one config entry: an id, a type, a numeric rate and a separate display string rateShow.
 * Nothing here derives one rate field from the other, so setting rate leaves rateShow unchanged
 * and the two can disagree.
 */
package com.eb.worker.view.mine.bean;

public class GetOneBean {

    private String configSetId;
    private String type;
    /**
     * Defaults to 0.0 until setRate is called.
     */
    private double rate;
    private String rateShow;

    public String getConfigSetId() {
        return configSetId;
    }

    public void setConfigSetId(String configSetId) {
        this.configSetId = configSetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRateShow() {
        return rateShow;
    }

    public void setRateShow(String rateShow) {
        this.rateShow = rateShow;
    }
}
