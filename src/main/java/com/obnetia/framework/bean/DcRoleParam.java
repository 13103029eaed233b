/*
 * Mutable holder for one role report: role id, name and level, server, two time strings, power and
 * gold count. PrileLorConfig keeps one instance each for create, enter and level-up events.
 */
package com.obnetia.framework.bean;

/**
 * 角色参数
 */
public class DcRoleParam {
    private String roleId;
    private String roleName;
    /**
     * Zero until setRoleLevel is called.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String roleCreateTime;
    private String roleLevelTime;
    /**
     * This class has no setter for rolePower or goldnum, so their getters return "" and 0 for
     * every instance.
     */
    private String rolePower = "";
    private int goldnum;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRoleLevelTime(String roleLevelTime) { this.roleLevelTime = roleLevelTime; }
    public String getRolePower() { return rolePower; }
    public int getGoldnum() { return goldnum; }
}
