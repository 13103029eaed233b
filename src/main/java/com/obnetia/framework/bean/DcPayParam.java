/*
 * Mutable holder for one payment: the game's bill number, product, server and role details, price
 * and order id, filled through setters and read field by field when building requests. Strings
 * default to null except applePrdId, and numbers default to zero.
 */
package com.obnetia.framework.bean;

/**
 * 支付参数
 */
public class DcPayParam {
    private String cpBill;
    /**
     * PartnerController.SdkParentOrderId sends the bill number from getCpBill as cpOrderNo.
     */
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * No setter exists in this class, so getApplePrdId returns "" for every instance.
     */
    private String applePrdId = "";
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * A float, so amounts with fractional cents are stored as approximations.
     */
    private float price;
    private String extension;
    private long creteTime;
    /**
     * Null until setOrderID is called.
     */
    private String orderID;

    public String getCpBill() { return cpBill; }
    public void setCpBill(String cpBill) { this.cpBill = cpBill; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getApplePrdId() { return applePrdId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setCreteTime(long creteTime) { this.creteTime = creteTime; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
}
