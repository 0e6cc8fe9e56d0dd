/*
 * Holds data only, with no logic: its fields are set and read through accessors. One type carries
 * either a package or a pay method, so the fields of the other kind stay at their defaults.
 */
package com.elvitro.userlibrary;

/**
 * One row of the VIP screen: a package (id, prices, days, badge) or a pay method (payCode,
 * playType as the index of its icon).
 */
public class OrderBean {

    /**
     * Unset fields keep Java defaults: 0 for numbers, false for hasNoAd and null for the strings.
     */
    private int id;
    private String title;
    /**
     * Prices are floats, so amounts such as 0.1 are not held exactly.
     */
    private float money;
    private float moneyBeforeDiscount;
    private int dayNum;
    private String highlight;
    /**
     * The color is held as a string, and nothing in this class parses it into a color value.
     */
    private String highlightBgColor;
    private boolean hasNoAd;
    private String payCode;
    private int playType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getMoneyBeforeDiscount() {
        return moneyBeforeDiscount;
    }

    public void setMoneyBeforeDiscount(float moneyBeforeDiscount) {
        this.moneyBeforeDiscount = moneyBeforeDiscount;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getHighlightBgColor() {
        return highlightBgColor;
    }

    public void setHighlightBgColor(String highlightBgColor) {
        this.highlightBgColor = highlightBgColor;
    }

    public void setHasNoAd(boolean hasNoAd) {
        this.hasNoAd = hasNoAd;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
