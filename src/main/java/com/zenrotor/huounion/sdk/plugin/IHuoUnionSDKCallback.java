/*
 * Game-side receiver for every SDK result. HuoUnionSDK.init stores it, and results that follow a
 * server response reach it on the main thread.
 */
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * SDK 回调给游戏的结果
 */
public interface IHuoUnionSDKCallback {
    /**
     * 1 成功
     */
    void onInitResult(int code, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int code, String msg);

    void onLogoutFinished(int code);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void submitRoleEventResult(int code, String msg);

    /**
     * 1 退出，0 不退出，其他表示渠道不提供退出
     */
    void onExitGameResult(int code);
}
