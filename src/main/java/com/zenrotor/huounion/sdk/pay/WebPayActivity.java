/*
 * Pay screen that loads the server's pay_url in a WebView. Callers open it through start, passing
 * the order id, URL, price and product name as extras, and onCreate reads them back. Whenever the
 * screen is destroyed, whether after paying or because the user left, it asks the server for that
 * order's status. The server status alone therefore decides success or failure.
 */
package com.zenrotor.huounion.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvafen.baoshuangtanke.aligames.R;

/**
 * 在网页中支付，关闭时向服务器查询订单
 */
public class WebPayActivity extends Activity {
    private static final String EXTRA_ORDER_ID = "orderId";
    private static final String EXTRA_PAY_URL = "payUrl";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_PRODUCT_NAME = "productName";

    private String orderId;
    private WebView webView;

    public static void start(Context context, String orderId, String payUrl, float price, String productName) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_PAY_URL, payUrl);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_PRODUCT_NAME, productName);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huouniongame_center_activity_float_web);
        Intent intent = getIntent();
        // orderId is kept for the query in onDestroy. The title set next joins the product name
        // and the price with a yuan suffix; a missing price extra shows as 0.0.
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        ((TextView) findViewById(R.id.huo_sdk_tv_charge_title)).setText(
                intent.getStringExtra(EXTRA_PRODUCT_NAME) + " " + intent.getFloatExtra(EXTRA_PRICE, 0) + "元");
        webView = (WebView) findViewById(R.id.huo_sdk_wv_content);
        // JavaScript is enabled for the payment page. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(EXTRA_PAY_URL));
        findViewById(R.id.huo_sdk_iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return walks back through the page history first and closes only when there is
                // nothing left to go back to. Cancel closes at once.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.huo_sdk_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes. A cancelled payment therefore also reaches the query and
        // is reported with code 2 when the server shows the order unpaid.
        HuoUnionPayFetcher.onChannelPaySuccess(orderId);
    }
}
