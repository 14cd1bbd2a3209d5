/*
 * Gives named getters and setters for the user's stored data, each mapped to one fixed key in the
 * shared "worker" preferences through PreferenceManager, so PreferenceManager.init must have run
 * first. Strings, booleans and ints go through the matching typed calls, while the balance and
 * bonus doubles are stored as text and parsed back. clear empties the whole file, removing every
 * key that this class or any other user of that file wrote.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtil {
    public static UserUtil userUtil;

    /**
     * Lazily creates the one shared instance. The class holds no state of its own, so every
     * instance behaves alike.
     */
    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }

    /**
     * 完全删除The Preference
     */
    public void clear(Context context) {
        // Opens the file by the same name PreferenceManager uses, so the keys its getters read are
        // removed. apply updates memory at once and writes to disk in the background.
        SharedPreferences.Editor sp = context.getSharedPreferences(PreferenceManager.PREFERENCE_NAME, context.MODE_PRIVATE).edit();
        sp.clear();
        sp.apply();
    }

    /***用户id*/
    public String getUserId() {
        // Returns "" when no id was saved, or after clear.
        return PreferenceManager.getInstance().spLoadString("USER_ID");
    }

    public void setUserId(String userId) {
        PreferenceManager.getInstance().spSaveString("USER_ID", userId);
    }


    /***用户纬度*/
    public String getLatitude() {
        return PreferenceManager.getInstance().spLoadString("latitude");
    }

    public void setLatitude(String latitude) {
        PreferenceManager.getInstance().spSaveString("latitude", latitude);
    }

    /***用户经度*/
    public String getLongitude() {
        return PreferenceManager.getInstance().spLoadString("longitude");
    }

    public void setLongitude(String longitude) {
        PreferenceManager.getInstance().spSaveString("longitude", longitude);
    }

    public String getToken() {
        return PreferenceManager.getInstance().spLoadString("token");
    }

    public void setToken(String token) {
        PreferenceManager.getInstance().spSaveString("token", token);
    }

    /***用户是否登录*/
    public boolean getIsLogin() {
        // Reads false when the value was never set.
        return PreferenceManager.getInstance().spLoadBoolean("IS_LOGIN");
    }

    public void setIsLogin(boolean userState) {
        PreferenceManager.getInstance().spSaveBoolean("IS_LOGIN", userState);
    }


    /***用户审核状态*/
    public int getAuditState() {
        // Returns 0 when never set, so a stored 0 cannot be told apart from a missing state.
        return PreferenceManager.getInstance().spLoadInt("AuditState");
    }

    public void setAuditState(int state) {
        PreferenceManager.getInstance().spSaveInt("AuditState", state);
    }

    /**用户头像*/
    public String getUserPortrait() {
        return PreferenceManager.getInstance().spLoadString("USER_PORTRAIT");
    }

    public void setUserPortrait(String headimg) {
        PreferenceManager.getInstance().spSaveString("USER_PORTRAIT", headimg);
    }

    public String getUserPhone(){
        return PreferenceManager.getInstance().spLoadString("USER_PHONE");
    }
    public void setUserPhone(String phone){
        PreferenceManager.getInstance().spSaveString("USER_PHONE",phone);
    }

    public void setServerPhone(String phone){
        PreferenceManager.getInstance().spSaveString("CUSTOMER_PHONE",phone);
    }
    public String getServerPhone(){
        return PreferenceManager.getInstance().spLoadString("CUSTOMER_PHONE");
    }

    public void setUserCode(String code ){
        PreferenceManager.getInstance().spSaveString("USER_CODE",code);
    }
    public String getUserCode(){
        return PreferenceManager.getInstance().spLoadString("USER_CODE");
    }

    /**
     * 可用余额
     * @param balance
     */
    public void setUserBalance(double balance){
        // Saved as text: setUserBalance(12.5) stores "12.5", which getUserBalance parses back to
        // 12.5.
        PreferenceManager.getInstance().spSaveString("USER_BALANCE",String.valueOf(balance));
    }
    public double getUserBalance(){
        // Before any save, or after clear, the stored value is "", and Double.valueOf throws
        // NumberFormatException.
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("USER_BALANCE"));
    }

    /**
     * 积分
     * @param bonus
     */
    public void setUserBonus(double bonus){
        PreferenceManager.getInstance().spSaveString("USER_BONUS",String.valueOf(bonus));
    }
    public double getUserBonus(){
        // Same text round trip as the balance, with the same exception when nothing was saved.
        return Double.valueOf(PreferenceManager.getInstance().spLoadString("USER_BONUS"));
    }

    /**信用积分*/
    public void setUserIntegral(int integral){
        PreferenceManager.getInstance().spSaveInt("USER_INTEGRAL",integral);
    }
    public int getUserIntegral(){
        return PreferenceManager.getInstance().spLoadInt("USER_INTEGRAL");
    }

    public boolean getIsFirstApp(){
        return PreferenceManager.getInstance().spLoadBoolean("FIRST_APP");
    }

    public void setIsFirstApp(boolean state){
        PreferenceManager.getInstance().spSaveBoolean("FIRST_APP",state);
    }

}
