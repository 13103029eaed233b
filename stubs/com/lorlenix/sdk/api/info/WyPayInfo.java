/* Stand-in for the channel SDK's pay order (com.lorlenix.sdk.api, a billing service that is not rebuilt here). */
package com.lorlenix.sdk.api.info;

public class WyPayInfo {
    private String serverId;
    private String serverName;
    private String item;
    private String itemId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String cpBillNo;
    private String orderAmount;
    private String uid;

    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setItem(String item) { this.item = item; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setCpBillNo(String cpBillNo) { this.cpBillNo = cpBillNo; }
    public void setOrderAmount(String orderAmount) { this.orderAmount = orderAmount; }
    public void setUid(String uid) { this.uid = uid; }

    @Override
    public String toString() {
        return "WyPayInfo{uid=" + uid + ", cpBillNo=" + cpBillNo + ", orderAmount=" + orderAmount + ", item=" + item
                + ", itemId=" + itemId + ", server=" + serverId + " " + serverName + ", role=" + roleId + " " + roleName
                + " lv" + roleLevel + "}";
    }
}
