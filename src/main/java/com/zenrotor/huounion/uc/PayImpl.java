/*
 * Starts a channel payment by reading accountId, sign and notifyUrl from the order's ext JSON and
 * combining them with the game's pay info into UC SDKParams. It then records the order id on
 * UcSdkAdapter and hands off to UCGameSdk.pay. Any failure before the hand-off reports -1 through
 * HuoUnionPayFetcher.onChannelPayResult; the later outcome arrives through the adapter's event
 * receiver.
 */
package com.zenrotor.huounion.uc;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfo;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.util.LogUtils;

import org.json.JSONObject;

public class PayImpl implements IPay {

    public PayImpl(Activity activity) {
    }

    @Override
    public void pay(PayInfoWrapper payInfoWrapper, UserToken userToken) {
        try {
            String ext = payInfoWrapper.orderInfo.getExt();
            // A null or empty ext cannot carry the signing fields, so the payment fails at once.
            if (TextUtils.isEmpty(ext)) {
                LogUtils.e("pay", "failed2");
                HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
                return;
            }
            String accountId = null;
            String sign = null;
            String notifyUrl = null;
            try {
                JSONObject jsonObject = new JSONObject(ext);
                // getString throws when a key is missing, so all three fields are required and a
                // missing one becomes a failure result.
                accountId = jsonObject.getString("accountId");
                sign = jsonObject.getString("sign");
                notifyUrl = jsonObject.getString("notifyUrl");
            } catch (Exception e) {
                LogUtils.e("pay", "failed1");
                HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
                return;
            }

            PayInfo payInfo = payInfoWrapper.payInfo;

            SDKParams sdkParams = new SDKParams();
            // Joins three values with "||": order A1, product P9 and app id 100 give A1||P9||100.
            String callbackInfo = payInfo.getCpOrderId() + "||" + payInfo.getProductId() + "||" + HuoUnionSDK.getInstance().getAppId();
            sdkParams.put("callbackInfo", callbackInfo);// 媒体方自定义参数
            sdkParams.put("amount", payInfo.getProductPrice() + "");// 交易总额
            sdkParams.put("cpOrderId", payInfo.getCpOrderId());// 游戏开发商订单号
            sdkParams.put("accountId", accountId);
            sdkParams.put("signType", "MD5");// 签名算法类型
            sdkParams.put("notifyUrl", notifyUrl);//通知URL
            sdkParams.put("sign", sign);// 签名

            LogUtils.d("orderInfo", payInfoWrapper.orderInfo);
            LogUtils.d("payInfo", payInfoWrapper.payInfo);

            // This must come before pay so the adapter's payment event handlers know which order
            // to report.
            UcSdkAdapter.setCurrentOrderId(payInfoWrapper.orderInfo.getOrderId());
            UCGameSdk.defaultSdk().pay(HuoUnionSDK.getInstance().getContext(), sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("pay", "failed3");
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
