/*
 * Thin entry point the game calls. Every method forwards to the HuoUnionSDK singleton, or to
 * HuoUnionPayFetcher for payment, and adds no state of its own. init must come first, because it
 * stores the callback and starts the server request whose success creates the user and pay
 * channels. The user methods read getUser(), which stays null until that response arrives. The
 * lifecycle and result methods belong in the game Activity's matching overrides, so that a channel
 * listener sees those events.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

/**
 * 游戏调用 SDK 的入口
 */
public class HuoUnionHelper {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the
     * JVM's class initialization makes that happen exactly once.
     */
    private static class SingletonHolder {
        private static HuoUnionHelper INSTANCE = new HuoUnionHelper();
    }

    public static HuoUnionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        HuoUnionSDK.getInstance().init(activity, callback, debug);
    }

    public void login() {
        HuoUnionSDK.getInstance().getUser().login();
    }

    public void switchLogin() {
        HuoUnionSDK.getInstance().getUser().switchLogin();
    }

    public void logout() {
        HuoUnionSDK.getInstance().getUser().logout();
    }

    public void showAccountCenter() {
        HuoUnionSDK.getInstance().getUser().showAccountCenter();
    }

    public void showFloatButton() {
        HuoUnionSDK.getInstance().getUser().showFloatButton();
    }

    public void hideFloatButton() {
        HuoUnionSDK.getInstance().getUser().hideFloatButton();
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        HuoUnionSDK.getInstance().getUser().submitRoleEvent(userInfo);
    }

    /**
     * Order extends PayInfo, so the game's order goes straight into the pay flow with no
     * conversion.
     */
    public void pay(Order order) {
        HuoUnionPayFetcher.pay(order);
    }

    /**
     * 渠道不提供退出时回调 -1
     */
    public void exitGame() {
        // With no listener set, or a listener that returns false, the game gets -1 at once. When
        // the listener returns true, this method sends no result itself.
        if (!HuoUnionSDK.getInstance().onBackPressed()) {
            HuoUnionSDK.getInstance().getCallback().onExitGameResult(-1);
        }
    }

    public void onRestart() {
        HuoUnionSDK.getInstance().onRestart();
    }

    public void onNewIntent(Intent intent) {
        HuoUnionSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuoUnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HuoUnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
