/*
 * Read-only holder for the user as parsed from JSON. It has no setters or constructor of its own,
 * so the values come from parsing matched by field name. Each getter returns its field unchanged,
 * and ServiceAddressBean nests the optional address.
 */
package com.eb.worker.bean;

/**
 * The user as returned by /client/user/getUser and by the login and register calls.
 */
public class UserBean {

    private String userId;
    private String token;
    private String userName;
    private String phone;
    private String realName;
    /**
     * Relative path; MineActivity prefixes Url.baseUrl.
     */
    private String portrait;
    private String introduce;
    private String payPwd;
    /**
     * Real-name audit: "0" pending, "1" verified, "2" rejected.
     */
    private String audit;
    /**
     * Kept apart from the string audit field; like the other int fields, it stays 0 when the
     * response leaves it out.
     */
    private int auditState;
    /**
     * 1 = user.
     */
    private int userType;
    /**
     * 1 normal, anything else punished.
     */
    private int userState;
    private int hasResident;
    private int isSpread;
    /**
     * Its getter is named getCPoint, but name-based parsing reads the JSON key cPoint.
     */
    private double cPoint;
    /**
     * Null when no service address is set.
     */
    private ServiceAddressBean serviceAddress;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getAudit() {
        return audit;
    }

    public int getAuditState() {
        return auditState;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserState() {
        return userState;
    }

    public int getHasResident() {
        return hasResident;
    }

    public int getIsSpread() {
        return isSpread;
    }

    public double getCPoint() {
        return cPoint;
    }

    public ServiceAddressBean getServiceAddress() {
        return serviceAddress;
    }

    /**
     * Holds the three address parts; like the outer class, it has getters only.
     */
    public static class ServiceAddressBean {
        private String city;
        private String area;
        private String building;

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getBuilding() {
            return building;
        }
    }
}
