/*
 * Role data the game fills and passes to submitRoleEvent, which hands it unchanged to the user
 * channel. onlineTime has only a setter and create_time only a getter. Code here never assigns
 * create_time, so getCreate_time returns null unless something outside these methods sets the
 * field.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * 游戏提交的角色信息
 */
public class HuoUnionUserInfo {
    private String event;
    private String roleId;
    private String roleName;
    /**
     * Defaults to 0 when the game never sets a level.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private long onlineTime;
    private Long create_time;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public Long getCreate_time() {
        return create_time;
    }
}
