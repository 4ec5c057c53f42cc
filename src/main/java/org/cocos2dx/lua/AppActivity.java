/*
 * Game launch activity that keeps itself in a static field so static methods called from Lua can
 * reach it. Update downloads are started on its UI thread through that field.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.os.Environment;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.PlatformActivity;

/**
 * 游戏的启动 Activity
 */
public class AppActivity extends PlatformActivity {
    /**
     * Set in onCreate and never cleared here; downloadUpdate dereferences it, so it works only
     * after an activity has been created.
     */
    public static AppActivity s_instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
    }

    public static boolean isSDCardExist() {
        // True only when the external storage state is reported as mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void runOnGLThread(Runnable runnable) {
        Cocos2dxGLSurfaceView.queueEvent(runnable);
    }

    /**
     * Lua 调用：下载 url 处的更新包，进度回调给 callback，下载完成后安装
     */
    public static void downloadUpdate(final String url, final int callback) {
        // The GTUpdate is created and started on the UI thread by posting through the stored
        // instance.
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new GTUpdate().downFile(url, callback);
            }
        });
    }
}
