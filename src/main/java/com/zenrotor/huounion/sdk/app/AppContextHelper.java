/*
 * Static holder for the Application Context that HuoUnionSDK.init sets; getContext returns null
 * before that call.
 */
package com.zenrotor.huounion.sdk.app;

import android.content.Context;

/**
 * 保存 SDK 使用的 Application Context
 */
public class AppContextHelper {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHelper.context = context;
    }
}
