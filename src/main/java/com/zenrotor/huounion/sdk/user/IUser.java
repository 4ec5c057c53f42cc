/*
 * Declares the user operations a channel provides, plus isSupportMethod to ask by name whether the
 * channel supports one.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * 渠道的用户接口
 */
public interface IUser {
    void login();

    void switchLogin();

    void logout();

    void showAccountCenter();

    void submitRoleEvent(HuoUnionUserInfo userInfo);

    void showFloatButton();

    void hideFloatButton();

    boolean isSupportMethod(String methodName);
}
