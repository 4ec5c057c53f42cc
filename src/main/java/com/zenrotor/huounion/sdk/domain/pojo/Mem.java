/*
 * Body of user/login. The field names are the JSON keys, and sdk_token stays null unless
 * setSdkToken is called.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 登录联运服务器的账号：联运的用户与令牌，或渠道 SDK 的令牌
 */
public class Mem {
    public String mem_id;
    public String user_token;
    public String sdk_token;

    public Mem() {
    }

    public Mem(String memId, String userToken) {
        this.mem_id = memId;
        this.user_token = userToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdk_token = sdkToken;
    }
}
