/*
 * Lifecycle hooks a channel registers through HuoUnionSDK.setActivityListener; each HuoUnionSDK
 * lifecycle method forwards to it only while one is set.
 */
package com.zenrotor.huounion.sdk.plugin;

import android.content.Intent;

/**
 * 渠道监听游戏 Activity 的生命周期
 */
public interface IActivityListener {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 返回 true 表示渠道处理退出
     */
    boolean onBackPressed();
}
