package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 测试登录返回的用户
 */
public class User extends UserToken {
}
