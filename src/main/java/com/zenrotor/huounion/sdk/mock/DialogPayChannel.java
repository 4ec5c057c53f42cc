/*
 * Test payment channel that charges nothing; it shows a dialog letting the tester choose a
 * simulated success or failure for the order. Success passes the order id to
 * HuoUnionPayFetcher.testPay. Failure, a missing SDK context, or an exception while building or
 * showing the dialog reports -1 through onChannelPayResult. The mem argument is not used.
 */
package com.zenrotor.huounion.sdk.mock;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;

public class DialogPayChannel implements IPay {

    public static final int CHANNEL_TYPE_DIALOG_PAY = 6;

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(final PayInfoWrapper wrapper, UserToken mem) {
        // Without a context no dialog can be built, so failure is reported right away.
        if (HuoUnionSDK.getInstance().getContext() == null) {
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败，关闭游戏重启试试");
        } else {
            try {
                new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("支付选择")
                        .setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HuoUnionPayFetcher.testPay(wrapper.orderInfo.getOrderId());
                            }
                        })
                        .setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
                            }
                        }).show();
            } catch (Exception e) {
                // Building or showing the dialog can throw, for example when the context has no
                // usable window; the payment is then reported as failed.
                e.printStackTrace();
                HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
            }
        }
    }
}
