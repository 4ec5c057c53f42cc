/*
 * Tests the mock channels selected by the user_channel and pay_channel parameters the server hands
 * out: a dialog user channel, a toast user channel, a dialog pay channel, and a web pay channel
 * that opens WebPayActivity. Each test builds one GameHarness, stopped in @After. Dialogs are
 * driven by waiting until one with the expected title is showing and then clicking a button.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHarness.awaitLua;
import static org.cocos2dx.lua.GameHarness.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvafen.baoshuangtanke.aligames.R;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.mock.ToastUserChannel;
import com.zenrotor.huounion.sdk.pay.WebPayActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.PlatformActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MockChannelTest {
    private GameHarness game;

    @After
    public void stop() {
        game.server.stop();
    }

    /** Presses a button of the dialog that is showing, once it shows this title. */
    private static void choose(final String title, int button) throws Exception {
        pumpUntil(title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest dialog is checked, and the title must match, so an older dialog
                // left over from an earlier step cannot satisfy the wait.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
            }
        });
        // Clicks the real button view so the dialog's own listener runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** Inits with the dialog user channel and logs in with "模拟成功". */
    private void startAndLogin(String payChannel) throws Exception {
        // Every test that uses this helper gets the same user channel and logs in the same way.
        game = new GameHarness("user_channel=7", "pay_channel=" + payChannel);
        PlatformActivity.initPlatform(1);
        awaitLua(1, "{\"tag\":\"success\"}");
        PlatformActivity.setPlatformChangeAccountCallback(2);
        PlatformActivity.platformLogin();
        // In the 登录选择 dialog the negative button gives a successful login; dialogUserChannel shows
        // the positive one gives fail.
        choose("登录选择", DialogInterface.BUTTON_NEGATIVE);
        pumpUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the start of the JSON is matched because the id and token differ from run
                // to run.
                return Cocos2dxLuaJavaBridge.CALLS.toString().contains("2:{\"result\":\"success\"");
            }
        });
    }

    @Test
    public void dialogUserChannel() throws Exception {
        startAndLogin("0");
        // Keeps the last user/testLogin line in the server log, the one this login produced.
        String testLogin = "";
        for (String line : game.server.log) {
            testLogin = line.startsWith("user/testLogin") ? line : testLogin;
        }
        // Index 1 because index 0 is the init answer.
        String login = Cocos2dxLuaJavaBridge.CALLS.get(1);
        // The regexes pull cp_mem_id and cp_user_token out of the logged server line; if a key is
        // absent, replaceAll leaves the whole line and the equality check fails.
        String memId = testLogin.replaceAll(".*\"cp_mem_id\":\"([^\"]+)\".*", "$1");
        String token = testLogin.replaceAll(".*\"cp_user_token\":\"([^\"]+)\".*", "$1");
        assertEquals("2:{\"result\":\"success\",\"id\":\"" + memId + "\",\"token\":\"" + token
                + "\",\"productCode\":\"0\"}", login);

        PlatformActivity.platformLogin();
        // The positive button makes the dialog channel report a failed login on the same handle.
        choose("登录选择", DialogInterface.BUTTON_POSITIVE);
        awaitLua(2, "{\"result\":\"fail\"}");
        PlatformActivity.platformLogout();
        awaitLua(2, "{\"result\":\"logout\"}");
        Cocos2dxLuaJavaBridge.CALLS.clear();
        // CALLS was cleared first, so this wait sees the logout that switchLogin causes and not
        // the earlier one.
        HuoUnionHelper.getInstance().switchLogin();
        awaitLua(2, "{\"result\":\"logout\"}");
    }

    @Test
    public void toastUserChannel() throws Exception {
        game = new GameHarness("user_channel=5");
        PlatformActivity.initPlatform(1);
        // The init answer is not awaited here; the test waits instead until the SDK's user object
        // is the toast channel.
        pumpUntil("the toast channel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HuoUnionSDK.getInstance().getUser() instanceof ToastUserChannel;
            }
        });
        PlatformActivity.setPlatformChangeAccountCallback(2);
        PlatformActivity.platformLogin();
        // Each toast is checked right after its call, so the toast channel shows it without the
        // looper being drained.
        assertEquals("login", ShadowToast.getTextOfLatestToast());
        PlatformActivity.platformLogout();
        assertEquals("logout", ShadowToast.getTextOfLatestToast());
        PlatformActivity.notifyRoleData("", "r1", "name", "3级", "s1", "zone");
        // notifyRoleData gets the level "3级" and the toast shows submitRoleEvent:3, so only the
        // number of the level reaches submitRoleEvent.
        assertEquals("submitRoleEvent:3", ShadowToast.getTextOfLatestToast());
        HuoUnionHelper.getInstance().switchLogin();
        HuoUnionHelper.getInstance().showAccountCenter();
        HuoUnionHelper.getInstance().showFloatButton();
        HuoUnionHelper.getInstance().hideFloatButton();
        // showedToast searches all toasts shown, since only the last one is the latest.
        for (String name : new String[]{"switchLogin", "showAccountCenter", "showFloatButton", "hideFloatButton"}) {
            assertTrue(name, ShadowToast.showedToast(name));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing at all was sent to Lua during this test, init included.
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());
    }

    @Test
    public void dialogPayChannel() throws Exception {
        startAndLogin("6");
        PlatformActivity.platformPay("1", "cp1", 600, "129600金币", 1, "url", 3);
        // The negative button pays: Lua hears success, a 支付成功 toast shows, and the server logs
        // pay/testPay.
        choose("支付选择", DialogInterface.BUTTON_NEGATIVE);
        awaitLua(3, "{\"result\":\"success\"}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.server.log.toString().contains("pay/testPay"));

        // A new cp order id and handle 4 keep this answer apart from the first payment's.
        PlatformActivity.platformPay("1", "cp2", 600, "129600金币", 1, "url", 4);
        choose("支付选择", DialogInterface.BUTTON_POSITIVE);
        awaitLua(4, "{\"result\":\"fail\"}");
    }

    @Test
    public void webPayChannel() throws Exception {
        startAndLogin("4");
        // An amount of 650 for 129600金币 is shown as the title "129600金币 6.5元".
        PlatformActivity.platformPay("1", "cp1", 650, "129600金币", 1, "url", 3);
        final Intent[] started = new Intent[1];
        pumpUntil("WebPayActivity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so it is kept in started
                // for the checks below.
                started[0] = shadowOf(game.activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(WebPayActivity.class.getName(), started[0].getComponent().getClassName());
        // The captured intent is used to build WebPayActivity, because the started intent is not
        // launched on its own.
        ActivityController<WebPayActivity> controller = Robolectric.buildActivity(WebPayActivity.class, started[0]).setup();
        WebPayActivity web = controller.get();
        assertEquals("129600金币 6.5元", ((TextView) web.findViewById(R.id.huo_sdk_tv_charge_title)).getText().toString());
        // Only one order exists at this point, so the first value is the order this payment made.
        JsonObject order = game.server.orders.values().iterator().next();
        WebView webView = (WebView) web.findViewById(R.id.huo_sdk_wv_content);
        assertEquals(order.get("pay_url").getAsString(), shadowOf(webView).getLastLoadedUrl());

        // With two history entries, the first return click goes back one page and keeps the
        // activity open; the second click finishes it.
        shadowOf(webView).pushEntryToHistory(order.get("pay_url").getAsString());
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/next");
        web.findViewById(R.id.huo_sdk_iv_return).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.huo_sdk_iv_return).performClick();
        assertTrue(web.isFinishing());
        // Closing the pay page without paying makes the SDK query the order and answer fail on
        // handle 3.
        controller.pause().stop().destroy();
        awaitLua(3, "{\"result\":\"fail\"}");
        assertTrue(game.server.log.toString().contains("pay/query {order_id=" + order.get("order_id").getAsString()));
    }
}
