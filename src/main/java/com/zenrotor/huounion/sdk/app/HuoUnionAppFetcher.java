/*
 * Delivers init and exit results to the game callback that HuoUnionSDK.init stored.
 */
package com.zenrotor.huounion.sdk.app;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.lifecycle.EventReporter;
import com.zenrotor.huounion.sdk.local.LocalStore;

/**
 * 初始化与退出结果回调给游戏
 */
public class HuoUnionAppFetcher {

    /**
     * code 为 1 表示初始化成功
     */
    public static void onResult(int code, String msg) {
        // Only a success records the init time. Every result is reported as an init event before
        // the game is told.
        if (code == 1) {
            LocalStore.getInstance().recordInitTime();
        }
        EventReporter.getInstance().reportEvent(EventReporter.INIT_EVENT, code == 1, msg);
        HuoUnionSDK.getInstance().getCallback().onInitResult(code, msg);
    }

    public static void onExistResult(boolean exit) {
        // true becomes 1 and false becomes 0.
        HuoUnionSDK.getInstance().getCallback().onExitGameResult(exit ? 1 : 0);
    }
}
