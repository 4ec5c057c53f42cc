/*
 * Maps HuoUnion's user calls onto the UC game SDK. The constructor initializes UcSdkAdapter so
 * that UC is set up and its events subscribed before any login. Login and logout results arrive
 * later through the adapter's event receiver, and this class itself reports -1 only when a UC call
 * throws. Role data is forwarded to UC except for two event codes.
 */
package com.zenrotor.huounion.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.param.SDKParams;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;
import com.zenrotor.huounion.sdk.util.LogUtils;

public class UserImpl implements IUser {

    public UserImpl(Activity activity) {
        // Constructing this object is what starts UC initialization, so it must happen before
        // login or logout.
        UcSdkAdapter.getInstance().init(activity);
    }

    @Override
    public void login() {
        try {
            UCGameSdk.defaultSdk().login(HuoUnionSDK.getInstance().getContext(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
        }
    }

    @Override
    public void switchLogin() {
        // With no activity nothing happens and no result is sent.
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity != null) {
            try {
                // Switching accounts is done as a UC logout; the framework learns the result from
                // the adapter's logout events.
                UCGameSdk.defaultSdk().logout(activity, null);
            } catch (Exception e) {
                e.printStackTrace();
                HuoUnionUserFetcher.onLogoutFinished(-1);
            }
        }
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
        try {
            // Results come back through the adapter's logout events; only the two UC exceptions
            // caught here produce an immediate -1.
            UCGameSdk.defaultSdk().logout(HuoUnionSDK.getInstance().getContext(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.onLogoutFinished(-1);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            HuoUnionUserFetcher.onLogoutFinished(-1);
        }
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        LogUtils.e("sdkParams", userInfo.getEvent());
        LogUtils.e("sdkParams", userInfo.getCreate_time());
        // Event strings "4" and "6" are dropped without a result; every other value is sent to UC.
        switch (userInfo.getEvent()) {
            case "4":
            case "6":
                break;
            default:
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("roleId", userInfo.getRoleId());//角色ID
                sdkParams.put("roleName", userInfo.getRoleName());// 角色名称
                sdkParams.put("roleLevel", (long) userInfo.getRoleLevel());// 角色等级
                sdkParams.put("roleCTime", userInfo.getCreate_time());//角色创建时间
                sdkParams.put("zoneId", userInfo.getServerId());//玩家所在服务器或分区ID
                sdkParams.put("zoneName", userInfo.getServerName());// 所在服务器名称或分区

                LogUtils.e("sdkParams", sdkParams);
                try {
                    UCGameSdk.defaultSdk().submitRoleData(HuoUnionSDK.getInstance().getContext(), sdkParams);
                } catch (Exception e) {
                    // Only a thrown exception reports a result; a successful submit sends none
                    // from here.
                    HuoUnionUserFetcher.onSubmitRoleEventResult(-1,
                            "提交失败");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showFloatButton() {
    }

    @Override
    public void hideFloatButton() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
