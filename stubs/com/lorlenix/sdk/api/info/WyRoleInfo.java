/* Stand-in for the channel SDK's role report (com.lorlenix.sdk.api, not rebuilt here). */
package com.lorlenix.sdk.api.info;

import java.util.Map;

public class WyRoleInfo {
    private String uid;
    private String gameServerId;
    private String gameServerName;
    private String roleLev;
    private String roleName;
    private String roleId;
    private Map<String, Object> extend;

    public void setUid(String uid) { this.uid = uid; }
    public void setGameServerId(String gameServerId) { this.gameServerId = gameServerId; }
    public void setGameServerName(String gameServerName) { this.gameServerName = gameServerName; }
    public void setRoleLev(String roleLev) { this.roleLev = roleLev; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setExtend(Map<String, Object> extend) { this.extend = extend; }

    @Override
    public String toString() {
        return "WyRoleInfo{uid=" + uid + ", gameServerId=" + gameServerId + ", gameServerName=" + gameServerName
                + ", roleLev=" + roleLev + ", roleName=" + roleName + ", roleId=" + roleId + ", extend=" + extend + "}";
    }
}
