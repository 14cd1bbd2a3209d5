package com.eb.worker.view.mine.bean;

/**
 * A member of my team, from /client/qrcode/getMyTeam.
 */
public class TeamBean {

    /**
     * Holds one team member as three read-only strings: portrait, user name and the time they were
     * added.
     */
    private String portrait;
    private String userName;
    private String addTime;

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }
}
