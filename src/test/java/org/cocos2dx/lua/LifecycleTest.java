/*
 * Checks that activity lifecycle callbacks reach the SDK's activity listener in order, and that
 * destroying the activity stops channel login events from reaching the server. A logging proxy
 * wraps UcSdkAdapter so each method name is recorded while the adapter's own code still runs.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHarness.awaitLua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.uc.UcSdkAdapter;

import cn.uc.gamesdk.UCGameSdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.PlatformActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unionserver.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void lifecycleReachesUcAdapterAndDestroyUnregistersReceiver() throws Exception {
        UnionServer server = new UnionServer().start();
        try {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            // The listener is swapped only after init has answered success.
            PlatformActivity.initPlatform(1);
            awaitLua(1, "{\"tag\":\"success\"}");
            final List<String> calls = new ArrayList<>();
            // Every IActivityListener call is added to calls by name, then forwarded with the same
            // arguments to the UcSdkAdapter instance, so its behaviour on destroy is kept.
            HuoUnionSDK.getInstance().setActivityListener((IActivityListener) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{IActivityListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            calls.add(method.getName());
                            return method.invoke(UcSdkAdapter.getInstance(), args);
                        }
                    }));

            // setup() already ran create, start and resume before the proxy existed, so the
            // recorded list starts at this pause.
            controller.pause().stop().restart().resume().newIntent(new Intent());
            // Request code 1, result 0 and no data: the listener only needs to see that the call
            // arrived.
            shadowOf(controller.get()).callOnActivityResult(1, 0, null);
            controller.get().onRequestPermissionsResult(2, new String[0], new int[0]);
            controller.pause().stop().destroy();
            assertEquals("[onPause, onStop, onRestart, onStart, onResume, onNewIntent,"
                    + " onActivityResult, onRequestPermissionsResult, onPause, onStop, onDestroy]", calls.toString());

            // The UC receiver is gone, so a login event reaches nobody.
            Cocos2dxLuaJavaBridge.CALLS.clear();
            // The main looper is drained before and after a 200 ms sleep, giving any late forward
            // time to reach the server before the log is checked.
            UCGameSdk.defaultSdk().login(controller.get(), null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(server.log.toString().contains("user/login"));
        } finally {
            server.stop();
        }
    }
}
