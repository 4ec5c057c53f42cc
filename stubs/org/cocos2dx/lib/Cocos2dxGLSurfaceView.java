/*
 * Stand-in for the cocos2d-x engine's GL view (the engine and its renderer are not rebuilt here):
 * the events queued for the GL thread run on the main looper.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
    public static void queueEvent(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
