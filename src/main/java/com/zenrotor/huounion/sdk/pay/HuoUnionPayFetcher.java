/*
 * Drives a payment in three steps. pay places the order on the server with the logged-in user's
 * token. It then hands the returned order and the game's PayInfo to the pay channel from
 * HuoUnionSDK. The channel later calls onChannelPaySuccess or onChannelPayResult. The success path
 * asks the server for the order status before telling the game. Every failure goes through
 * onChannelPayResult, so the game callback and the event report always match.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.lifecycle.EventReporter;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;

/**
 * 向联运服务器下单后交给支付渠道，渠道结束后向服务器查询订单，结果回调给游戏
 */
public class HuoUnionPayFetcher {

    public static void pay(final PayInfo payInfo) {
        final UserToken userToken = HuoUnionUserFetcher.getUserToken();
        // Without a login there is no token to place the order with, so the game gets -1 at once
        // and no request is made.
        if (userToken == null) {
            onChannelPayResult(-1, "未登录");
            return;
        }
        NetworkApi.getInstance().payOrder(userToken.cp_user_token, payInfo).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data, String msg) {
                // Needs init to have created the pay channel. The wrapper carries the server
                // order, with its id and pay_url, alongside the game's request.
                HuoUnionSDK.getInstance().getPay().pay(new PayInfoWrapper(data, payInfo), userToken);
            }

            @Override
            public void onError(Result<OrderInfo> result, String msg) {
                onChannelPayResult(-1, msg);
            }
        });
    }

    /**
     * Code -1 marks failures before the channel could pay. Code 2 marks orders the channel
     * finished but the server does not show as paid.
     */
    public static void onChannelPayResult(int code, String msg) {
        HuoUnionSDK.getInstance().getCallback().onPayFail(code, msg);
        EventReporter.getInstance().reportEvent(EventReporter.PAY_EVENT, false, msg);
    }

    /**
     * 渠道支付结束，向服务器查询订单是否已支付
     */
    public static void onChannelPaySuccess(final String orderId) {
        NetworkApi.getInstance().payQuery(orderId).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data, String msg) {
                // For example, a status of 2 calls onPaySuccess, while 1 or any other value
                // reports code 2 with the order id in the message.
                if (data.status == OrderInfo.STATUS_PAID) {
                    HuoUnionSDK.getInstance().getCallback().onPaySuccess();
                    EventReporter.getInstance().reportEvent(EventReporter.PAY_EVENT, true, orderId);
                } else {
                    onChannelPayResult(2, "订单未支付 " + orderId);
                }
            }

            @Override
            public void onError(Result<OrderInfo> result, String msg) {
                onChannelPayResult(2, msg);
            }
        });
    }

    /**
     * 模拟支付成功：服务器把订单设为已支付，再查询订单
     */
    public static void testPay(final String orderId) {
        NetworkApi.getInstance().testPay(orderId).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo data, String msg) {
                // Success here only marks the order paid on the server; the normal query then
                // decides the result.
                onChannelPaySuccess(orderId);
            }

            @Override
            public void onError(Result<OrderInfo> result, String msg) {
                onChannelPayResult(-1, msg);
            }
        });
    }
}
