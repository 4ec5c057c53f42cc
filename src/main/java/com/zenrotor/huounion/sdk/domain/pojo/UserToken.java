/*
 * Gson-filled login result; cp_user_token is sent when placing orders.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 联运服务器登录后返回的用户与令牌
 */
public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
