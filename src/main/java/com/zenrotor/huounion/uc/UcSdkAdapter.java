/*
 * Bridges the UC game SDK to the HuoUnion framework. init registers this object as the activity
 * listener, builds a main-thread Handler, starts UC initialization and subscribes the event
 * receiver. UC callbacks for init, login, payment, logout and exit are each posted to the main
 * looper and translated into calls on HuoUnionAppFetcher, HuoUnionUserFetcher or
 * HuoUnionPayFetcher. PayImpl stores the order being paid in a static field so the payment
 * callbacks can name it, and onDestroy unsubscribes the receiver.
 */
package com.zenrotor.huounion.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.SDKParams;

public class UcSdkAdapter implements IActivityListener {

    public static final String TAG = "HuoUnion UC SDK";

    /**
     * Lazy holder: the adapter is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static UcSdkAdapter INSTANCE = new UcSdkAdapter();
    }

    public static UcSdkAdapter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Handler mainHandler;
    private int gameId;

    /**
     * This field is static and overwritten by each PayImpl.pay call, so the payment events only
     * ever report the latest order.
     */
    private static String currentOrderId;

    public static void setCurrentOrderId(String orderId) {
        currentOrderId = orderId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (eventReceiver != null) {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
            // Clearing the field keeps a second onDestroy from unsubscribing again.
            eventReceiver = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onBackPressed() {
        try {
            // Hands the back key to UC's exit flow. Returning true even when the call throws marks
            // the press as handled, and the quit result comes back through the exit event.
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSuccess() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionAppFetcher.onResult(1, "初始化成功");
                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFail(String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionAppFetcher.onResult(-1, "初始化失败");
                }
            });
        }

        @Subscribe(event = 4)
        private void onLoginSuccess(final String sid) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Mem mem = new Mem();
                    mem.setSdkToken(sid);
                    HuoUnionUserFetcher.accountSuccess(mem);
                }
            });
        }

        @Subscribe(event = 5)
        private void onLoginFail(String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionUserFetcher.accountResult(-1, "登录失败", false);
                }
            });
        }

        @Subscribe(event = 7)
        private void onPaySuccess(OrderInfo orderInfo) {
            LogUtils.e("pay", "succ_" + currentOrderId);
        }

        @Subscribe(event = 8)
        private void onPayExit(OrderInfo orderInfo) {
            LogUtils.e("pay", "exit");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionPayFetcher.onChannelPaySuccess(currentOrderId);
                }
            });
        }

        @Subscribe(event = 13)
        private void onLogoutSuccess() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuoUnionUserFetcher.onLogoutFinished(1);
                }
            });
        }

        @Subscribe(event = 14)
        private void onLogoutFail() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 回调游戏的方法, 登出失败
                    HuoUnionUserFetcher.onLogoutFinished(-1);
                }
            });
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            // 游戏退出
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes true to HuoUnionAppFetcher.onExistResult once UC signals exit, after
                    // onBackPressed has started that flow.
                    HuoUnionAppFetcher.onExistResult(true);
                }
            });
        }

        @Subscribe(event = 16)
        private void onOtherEvent(String msg) {
        }
    };

    /**
     * Registering as HuoUnionSDK's activity listener first lets lifecycle calls such as
     * onBackPressed and onDestroy reach this adapter.
     */
    public void init(Activity activity) {
        HuoUnionSDK.getInstance().setActivityListener(this);
        setupSdk();
    }

    public void setupSdk() {
        SDKParams sdkParams = HuoUnionSDK.getInstance().getSDKParams();
        if (sdkParams != null) {
            // gameId stays 0 when HuoUnionSDK has no SDKParams; initUcSdk reads the value just
            // below.
            gameId = sdkParams.getInt("app_id");
        }

        // Created before initUcSdk so the handler exists by the time any event is posted.
        mainHandler = new Handler(HuoUnionSDK.getInstance().getContext().getMainLooper());
        initUcSdk(null);

        // Subscribes after initSdk has been started; onDestroy undoes this.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    }

    private void initUcSdk(String pullupInfo) {
        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setGameId(gameId);// 游戏ID
        // Orientation is fixed to portrait for every game.
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT); // 设置屏幕的显示模式 （传入LANDSCAPE表示横屏; 传入PORTRAIT表示竖屏）

        // 构建SDK初始化参数对象
        cn.uc.gamesdk.param.SDKParams sdkParams = new cn.uc.gamesdk.param.SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        // pullup_info is always null here, since setupSdk is the only caller and passes null.
        sdkParams.put("pullup_info", pullupInfo);

        // 调用SDK初始化方法
        try {
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    public UCGameSdk getUcGameSdk() {
        return UCGameSdk.defaultSdk();
    }

    public Activity getActivity() {
        return HuoUnionSDK.getInstance().getContext();
    }
}
