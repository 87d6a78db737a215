/*
 * A plain mutable bean for one payment order: every field starts as null and has a matching getter
 * and setter, with no checks or conversions. The platform helpers and request builders read the
 * fields, so the game fills it before passing it on.
 */
package com.galneza.common;

/**
 * The payment that the game hands to the SDK. The request builders read it field by field; amount
 * and level are texts as the server receives them, appId and isTest may be null.
 */
public class PaymentInfo {

    private String agent;
    private String billNo;
    /**
     * In HostGameExample this is the same uid the game passed to AnalysisImpl.register before it
     * paid.
     */
    private String uid;
    /**
     * Passed on unchanged: with "6", GDT reports {"value":"6"}, and Gism and Kuaishou log "onPay
     * amount=6".
     */
    private String amount;
    private String serverId;
    private String subject;
    private String orderType;
    private String extraInfo;
    private String isTest;
    private String rolename;
    /**
     * Kept as text like the amount, so a caller reading it as a number must parse it first.
     */
    private String level;
    private String gameuid;
    private String roleid;
    private String productname;
    /**
     * Boxed, so an unset app id stays null instead of becoming 0.
     */
    private Integer appId;
    /**
     * Stays null unless a voucher is set; when one is set, the builders read only its id.
     */
    private Coupon coupon;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGameuid() {
        return gameuid;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
