/*
 * Stand-in for the UC game SDK (sign-in and billing service, not rebuilt here). Each call is
 * logged with its params under the tag "UCGameSdk". Events go to the registered receivers'
 * {@link Subscribe} methods, posted on the main looper: 1 init done, 4 login done (a new sid),
 * 13 logout done, 8 pay screen left, 15 exit confirmed. Billing answers unpaid: pay never pays,
 * it only leaves the pay screen.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";

    private static class SingletonHolder {
        private static UCGameSdk INSTANCE = new UCGameSdk();
    }

    public static UCGameSdk defaultSdk() {
        return SingletonHolder.INSTANCE;
    }

    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
    private boolean inited;
    private int sidCount;

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity, "initSdk", params);
        inited = true;
        post(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity, "login", params);
        // Once the checks pass, login succeeds at once with a sid built here from a counter and
        // the clock (the first is "uc_sid_1_" followed by System.nanoTime()), unlike the UC SDK,
        // which shows its own login screen.
        post(4, "uc_sid_" + (++sidCount) + "_" + System.nanoTime());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity, "logout", params);
        post(13, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity, "pay", params);
        post(8, new OrderInfo());
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity, "exit", params);
        post(15, "exit");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        // Only logs and checks the activity and init: the role data is sent nowhere and no event
        // follows, whereas the UC SDK reports it to its servers.
        checkInited(activity, "submitRoleData", params);
    }

    private void checkActivity(Activity activity, String call, SDKParams params) throws AliLackActivityException {
        Log.i(TAG, call + " " + params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private void checkInited(Activity activity, String call, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        checkActivity(activity, call, params);
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(receiver);
                            } else {
                                method.invoke(receiver, arg);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "event " + event, e);
                        }
                    }
                }
            }
        });
    }
}
