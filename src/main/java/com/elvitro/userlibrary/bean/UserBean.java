package com.elvitro.userlibrary.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The signed-in user as the account server describes it; Gson stores it between launches.
 */
public class UserBean {

    private String mobilePhoneNumber;
    private String username;
    private String memberExpireTime;
    private String payOrderDate;
    private int dayNum;
    private boolean playSuccess;
    private boolean hasNoAd;

    /**
     * Reads the server's user object; missing keys stay empty.
     */
    public static UserBean fromServer(JSONObject json) {
        UserBean bean = new UserBean();
        if (json == null) {
            return bean;
        }
        bean.mobilePhoneNumber = json.optString("mobilePhoneNumber");
        bean.username = json.optString("username");
        bean.memberExpireTime = json.optString("memberExpireTime");
        bean.payOrderDate = json.optString("payOrderDate");
        bean.dayNum = json.optInt("dayNum");
        bean.playSuccess = asBool(json, "playSuccess");
        bean.hasNoAd = asBool(json, "hasNoAd");
        return bean;
    }

    /**
     * The server may send a flag as true, "true", 1 or "1"; anything else is false.
     */
    public static boolean asBool(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public boolean isNoAd() {
        return hasNoAd;
    }

    /**
     * The phone number, or the user name when no number is known.
     */
    public String phone() {
        return TextUtils.isEmpty(mobilePhoneNumber) ? username : mobilePhoneNumber;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMemberExpireTime() {
        return memberExpireTime;
    }

    public String getPayOrderDate() {
        return payOrderDate;
    }

    public int getDayNum() {
        return dayNum;
    }

    public boolean isPlaySuccess() {
        return playSuccess;
    }
}
