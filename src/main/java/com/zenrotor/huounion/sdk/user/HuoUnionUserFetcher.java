/*
 * Keeps the logged-in user and turns channel login, logout and role results into game callbacks
 * plus event reports. A channel login counts only after accountSuccess exchanges the channel
 * account for a server UserToken. HuoUnionPayFetcher needs that token to place orders, and
 * onLogoutFinished clears it.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.lifecycle.EventReporter;

/**
 * 渠道的登录、登出和角色提交结果，经联运服务器登录后回调给游戏
 */
public class HuoUnionUserFetcher {

    /**
     * Static, so there is one login per process; it stays null until a server login succeeds.
     */
    private static UserToken userToken;

    /**
     * 当前登录的用户，未登录时为空
     */
    public static UserToken getUserToken() {
        return userToken;
    }

    public static void testLogin(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().testLogin().enqueue(callback);
    }

    /**
     * 渠道登录成功后用账号登录联运服务器
     */
    public static void accountSuccess(Mem mem) {
        NetworkApi.getInstance().login(mem).enqueue(new BaseServerCallback<UserToken>() {
            @Override
            public void onSuccess(UserToken data, String msg) {
                // Stored before the game hears of the login, so a pay call made inside
                // onLoginSuccess finds the token.
                userToken = data;
                HuoUnionSDK.getInstance().getCallback().onLoginSuccess(data);
                EventReporter.getInstance().reportEvent(EventReporter.LOGIN_EVENT, true, data.cp_mem_id);
            }

            @Override
            public void onError(Result<UserToken> result, String msg) {
                // A server rejection counts as a normal login failure, not a switch-login failure.
                accountResult(-1, msg, false);
            }
        });
    }

    /**
     * isSwitch only picks which event name the failure is reported under; the game callback is the
     * same either way.
     */
    public static void accountResult(int code, String msg, boolean isSwitch) {
        HuoUnionSDK.getInstance().getCallback().onLoginFail(code, msg);
        EventReporter.getInstance().reportEvent(
                isSwitch ? EventReporter.SWITCH_LOGIN_EVENT : EventReporter.LOGIN_EVENT, false, msg);
    }

    /**
     * code 为 -1 表示登出失败
     */
    public static void onLogoutFinished(int code) {
        // Cleared even when code is -1, so a failed logout still leaves the SDK without a user.
        userToken = null;
        HuoUnionSDK.getInstance().getCallback().onLogoutFinished(code);
        EventReporter.getInstance().reportEvent(EventReporter.LOGOUT_EVENT, code != -1, "code=" + code);
    }

    public static void onSubmitRoleEventResult(int code, String msg) {
        HuoUnionSDK.getInstance().getCallback().submitRoleEventResult(code, msg);
        // Only code 1 counts as success in the event report.
        EventReporter.getInstance().reportEvent(EventReporter.SUBMIT_ROLE_EVENT, code == 1, msg);
    }
}
