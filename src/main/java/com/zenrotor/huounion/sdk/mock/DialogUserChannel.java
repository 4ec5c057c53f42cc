/*
 * Test user channel that simulates account flows. Construction reports a successful init at once.
 * login shows a dialog to choose a simulated success or failure, and logout and switchLogin finish
 * at once with codes 0 and 1. On simulated success, HuoUnionUserFetcher.testLogin returns a User
 * through its callback, and its cp_mem_id and cp_user_token go to accountSuccess. Every failure
 * goes to accountResult with -1. The account center, float button and role submission only show a
 * toast.
 */
package com.zenrotor.huounion.sdk.mock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

/**
 * 实现一个弹出对话框来选择模拟成功还是失败
 */

public class DialogUserChannel implements IUser {
    /**
     * Channel type value for this channel; the other test channels use 4, 5 and 6.
     */
    public static final int CHANNEL_TYPE_DIALOG_USER = 7;

    /**
     * The init result is delivered during construction, before any method of this channel can be
     * called.
     */
    public DialogUserChannel() {
        // 手动触发初始化回调
        HuoUnionAppFetcher.onResult(1, "初始化成功");
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        // Shows only the event name from the role info; nothing is sent to the server.
        Toast.makeText(AppContextHelper.getContext(), "submitRoleEvent:" + userInfo.getEvent(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void logout() {
        // Logout finishes with code 0, while switchLogin below finishes with 1.
        HuoUnionUserFetcher.onLogoutFinished(0);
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
    public void hideFloatButton() {
        Toast.makeText(AppContextHelper.getContext(), "hideFloatButton", Toast.LENGTH_LONG).show();
    }

    @Override
    public void switchLogin() {
        HuoUnionUserFetcher.onLogoutFinished(1);
    }

    @Override
    public void login() {
        // Uses the SDK's context rather than AppContextHelper's, since the dialog is shown on that
        // context.
        new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("登录选择")
                .setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HuoUnionUserFetcher.testLogin(new BaseServerCallback<User>() {
                            @Override
                            public void onSuccess(User data, String msg) {
                                // Only the member id and user token from the test user are kept.
                                HuoUnionUserFetcher.accountSuccess(new Mem(data.cp_mem_id, data.cp_user_token));
                            }

                            @Override
                            public void onError(Result<User> result, String msg) {
                                // The server's message is passed on with code -1 and the same
                                // false flag as the manual failure button.
                                HuoUnionUserFetcher.accountResult(-1, msg, false);
                            }
                        });
                    }
                })
                .setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HuoUnionUserFetcher.accountResult(-1, "模拟登录失败", false);
                    }
                }).show();
    }
}
