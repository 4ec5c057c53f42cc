/*
 * Holds the SDK's shared state and builds the channels. init stores the game Activity and
 * callback, loads the properties asset and makes sure a device id exists. It then asks the server
 * which user and pay channels to use. The response handler fills sdkParams, user and pay, so those
 * getters return null until it has run. The lifecycle methods forward Activity events to whichever
 * listener a channel registered through setActivityListener.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Event;
import com.zenrotor.huounion.sdk.domain.pojo.InitResult;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.lifecycle.ActivityLifecycleWatcher;
import com.zenrotor.huounion.sdk.lifecycle.EventReporter;
import com.zenrotor.huounion.sdk.local.LocalStore;
import com.zenrotor.huounion.sdk.mock.DialogPayChannel;
import com.zenrotor.huounion.sdk.mock.DialogUserChannel;
import com.zenrotor.huounion.sdk.mock.ToastUserChannel;
import com.zenrotor.huounion.sdk.mock.WebPayChannel;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.IUser;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.SDKParams;
import com.zenrotor.huounion.sdk.util.stream.StringUtils;
import com.zenrotor.huounion.uc.PayImpl;
import com.zenrotor.huounion.uc.UserImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * SDK 状态：游戏 Activity、回调、配置、渠道参数和用户、支付渠道
 */
public class HuoUnionSDK {
    /**
     * Asset read in init; it must define app_id and server_url, which getAppId and getServerUrl
     * read back.
     */
    private static final String SETTINGS = "huounion_sdk.properties";

    private static class SingletonHolder {
        private static HuoUnionSDK INSTANCE = new HuoUnionSDK();
    }

    public static HuoUnionSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set by init and used by getContext and runOnMainThread; null before init.
     */
    private Activity activity;
    private IHuoUnionSDKCallback callback;
    private IActivityListener activityListener;
    private final Properties settings = new Properties();
    private SDKParams sdkParams;
    /**
     * user and pay are created only in the init response handler. They stay null before it runs,
     * and for good if init fails, so every caller of getUser or getPay depends on init having
     * succeeded.
     */
    private IUser user;
    private IPay pay;

    /**
     * 读取配置，向联运服务器初始化，再按下发的参数创建渠道。成功由用户渠道回调
     */
    public void init(final Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        // The callback is stored before the network request, so both the success path and the
        // onError path through HuoUnionAppFetcher.onResult have a target.
        this.activity = activity;
        this.callback = callback;
        LogUtils.debug = debug;
        AppContextHelper.setContext(activity.getApplicationContext());
        new ActivityLifecycleWatcher(activity.getApplication()).setContextClassName(activity);
        // Settings must be loaded before NetworkApi.getInstance below, because the Retrofit
        // instance reads server_url once when its holder class initializes. A missing asset stops
        // init with IllegalStateException.
        try (InputStream in = activity.getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("缺少配置 " + SETTINGS, e);
        }
        LocalStore localStore = LocalStore.getInstance();
        // A device id is generated only when LocalStore has none, so later inits send the same
        // value again.
        if (StringUtils.isEmpty(localStore.getDeviceId())) {
            localStore.setDeviceId(UUID.randomUUID().toString());
        }
        // The callback runs on the main thread through the executor configured in NetworkApi.
        NetworkApi.getInstance().init(getAppId(), localStore.getDeviceId()).enqueue(new BaseServerCallback<InitResult>() {
            @Override
            public void onSuccess(InitResult data, String msg) {
                // Each event rule the server returns is registered with EventReporter before any
                // channel is built.
                for (Event event : data.events) {
                    EventReporter.getInstance().addEvent(event.type, event.rule_id);
                }
                sdkParams = data.params;
                LogUtils.d("sdkParams", sdkParams);
                // An integer from the init params picks the user channel. Any value that matches
                // neither constant selects UserImpl, which is built with the game Activity.
                switch (sdkParams.getInt("user_channel")) {
                    case ToastUserChannel.CHANNEL_TYPE_TOAST:
                        user = new ToastUserChannel();
                        break;
                    case DialogUserChannel.CHANNEL_TYPE_DIALOG_USER:
                        user = new DialogUserChannel();
                        break;
                    default:
                        user = new UserImpl(activity);
                        break;
                }
                // Same rule for payment: any value matching neither constant falls back to
                // PayImpl.
                switch (sdkParams.getInt("pay_channel")) {
                    case WebPayChannel.CHANNEL_TYPE_WEB:
                        pay = new WebPayChannel();
                        break;
                    case DialogPayChannel.CHANNEL_TYPE_DIALOG_PAY:
                        pay = new DialogPayChannel();
                        break;
                    default:
                        pay = new PayImpl(activity);
                        break;
                }
            }

            @Override
            public void onError(Result<InitResult> result, String msg) {
                // A failed init reaches the game as code -1 with the server or network message.
                HuoUnionAppFetcher.onResult(-1, msg);
            }
        });
    }

    public Activity getContext() {
        return activity;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return settings.getProperty("app_id");
    }

    public String getServerUrl() {
        return settings.getProperty("server_url");
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public void setActivityListener(IActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * Needs init to have run, since activity is null before it.
     */
    public void runOnMainThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * Each lifecycle method does nothing until a listener is set. setActivityListener replaces the
     * listener rather than adding another one.
     */
    public void onStart() {
        if (activityListener != null) {
            activityListener.onStart();
        }
    }

    public void onRestart() {
        if (activityListener != null) {
            activityListener.onRestart();
        }
    }

    public void onResume() {
        if (activityListener != null) {
            activityListener.onResume();
        }
    }

    public void onPause() {
        if (activityListener != null) {
            activityListener.onPause();
        }
    }

    public void onStop() {
        if (activityListener != null) {
            activityListener.onStop();
        }
    }

    public void onDestroy() {
        if (activityListener != null) {
            activityListener.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityListener != null) {
            activityListener.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityListener != null) {
            activityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityListener != null) {
            activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 渠道处理退出时返回 true
     */
    public boolean onBackPressed() {
        // Returns false when no listener is registered, which HuoUnionHelper.exitGame turns into
        // -1.
        return activityListener != null && activityListener.onBackPressed();
    }
}
