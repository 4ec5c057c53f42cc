/*
 * Placeholder user channel in which every action only shows a long toast naming that action, using
 * the application context from AppContextHelper. It never calls HuoUnionUserFetcher or
 * HuoUnionAppFetcher, so login, logout and switchLogin deliver no result to the caller, and no
 * init result is reported. isSupportMethod accepts every method name.
 */
package com.zenrotor.huounion.sdk.mock;

import android.widget.Toast;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

public class ToastUserChannel implements IUser {
    /**
     * Channel type value 5 identifies this channel.
     */
    public static final int CHANNEL_TYPE_TOAST = 5;

    @Override
    public void hideFloatButton() {
        Toast.makeText(AppContextHelper.getContext(), "hideFloatButton", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void login() {
        Toast.makeText(AppContextHelper.getContext(), "login", Toast.LENGTH_LONG).show();
    }

    @Override
    public void logout() {
        Toast.makeText(AppContextHelper.getContext(), "logout", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAccountCenter() {
        Toast.makeText(AppContextHelper.getContext(), "showAccountCenter", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFloatButton() {
        Toast.makeText(AppContextHelper.getContext(), "showFloatButton", Toast.LENGTH_LONG).show();
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        // Only the event field of the role info is shown, so userInfo must be non-null.
        Toast.makeText(AppContextHelper.getContext(), "submitRoleEvent:" + userInfo.getEvent(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void switchLogin() {
        Toast.makeText(AppContextHelper.getContext(), "switchLogin", Toast.LENGTH_LONG).show();
    }
}
