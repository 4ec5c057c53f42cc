/*
 * Payment channel that opens WebPayActivity with the order id and pay URL from the wrapper's order
 * info, plus the product price and name from its pay info. The start is posted to the main thread
 * through the SDK. The user token is not used.
 */
package com.zenrotor.huounion.sdk.mock;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.pay.WebPayActivity;

/**
 * 使用{@link WebPayActivity}实现支付
 */

public class WebPayChannel implements IPay {

    public static final int CHANNEL_TYPE_WEB = 4;

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(final PayInfoWrapper wrapper, UserToken mem) {
        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The SDK context and the order fields are read when the runnable runs, not when
                // pay is called.
                WebPayActivity.start(HuoUnionSDK.getInstance().getContext(), wrapper.orderInfo.getOrderId(),
                        wrapper.orderInfo.getPayUrl(), wrapper.payInfo.getProductPrice(),
                        wrapper.payInfo.getProductName());
            }
        });
    }
}
