/*
 * Runs the default channel, backed by UCGameSdk, end to end against a fresh UnionServer per test:
 * init and failed init, login and refused login, role data, pay before and after login, exit and
 * finish, and event reporting. login() returns the JSON of the first Lua call made after it
 * starts, and logs() filters Robolectric log messages under a tag by regex.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHarness.awaitLua;
import static org.cocos2dx.lua.GameHarness.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrotor.huounion.sdk.lifecycle.EventReporter;
import com.zenrotor.huounion.sdk.local.LocalStore;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.PlatformActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {
    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness();
    }

    @After
    public void stop() {
        game.server.stop();
    }

    private void init() throws Exception {
        PlatformActivity.initPlatform(1);
        awaitLua(1, "{\"tag\":\"success\"}");
    }

    /** Logs in through UC and the union server; returns what Lua got. */
    private JSONObject login() throws Exception {
        // Taking the size before the call marks where the answer will land, so earlier calls are
        // never mistaken for it.
        final int before = Cocos2dxLuaJavaBridge.CALLS.size();
        PlatformActivity.platformLogin();
        pumpUntil("login answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Cocos2dxLuaJavaBridge.CALLS.size() > before;
            }
        });
        String call = Cocos2dxLuaJavaBridge.CALLS.get(before);
        assertTrue(call, call.startsWith("2:"));
        // Strips the "2:" handle prefix, leaving the JSON text.
        return new JSONObject(call.substring(2));
    }

    private static List<String> logs(String tag, String regex) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // String.matches needs the whole message to match, which is why every pattern ends in
            // .*.
            if (item.msg.matches(regex)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void gameStartsAndInitsThroughUc() throws Exception {
        // setup() ran onCreate, which stored this activity in s_instance.
        assertSame(game.activity, AppActivity.s_instance);
        init();
    }

    @Test
    public void initFailsWithToastWhenServerIsDown() throws Exception {
        // With the server stopped, init answers error and shows a toast; the server is started
        // again afterwards so the stop in @After has something running.
        game.server.stop();
        PlatformActivity.initPlatform(1);
        awaitLua(1, "{\"tag\":\"error\"}");
        assertEquals("初始化失败，请重新打开游戏！", ShadowToast.getTextOfLatestToast());
        game.server.start();
    }

    @Test
    public void loginLogoutAndRefusedLogin() throws Exception {
        init();
        PlatformActivity.setPlatformChangeAccountCallback(2);
        JSONObject login = login();
        assertEquals("success", login.getString("result"));
        assertEquals("0", login.getString("productCode"));
        String answer = null;
        // Keeps the last user/login line whose sdk_token starts with uc_sid_, the line for this
        // login.
        for (String line : game.server.log) {
            if (line.startsWith("user/login") && line.contains("\"sdk_token\":\"uc_sid_")) {
                answer = line;
            }
        }
        // The id and token Lua received must be the cp_mem_id and cp_user_token in that server
        // line.
        assertTrue(answer, answer.contains("\"cp_mem_id\":\"" + login.getString("id") + "\""));
        assertTrue(answer, answer.contains("\"cp_user_token\":\"" + login.getString("token") + "\""));

        PlatformActivity.platformLogout();
        awaitLua(2, "{\"result\":\"logout\"}");
        // Handle 2 must stay out of RELEASED after logout, and the next login below still answers
        // on it.
        assertFalse(Cocos2dxLuaJavaBridge.RELEASED.contains(2));

        // With refuseLogin set, the server turns the login down and Lua gets fail.
        game.server.refuseLogin = true;
        assertEquals("fail", login().getString("result"));
    }

    @Test
    public void roleDataReachesUc() throws Exception {
        init();
        PlatformActivity.setRoleData("r1", "name", "30级", "s1", "zone");
        // The first setRoleData produces two submits, both at level 30; each later call produces
        // one.
        pumpUntil("two role submits", submits(2));
        PlatformActivity.setRoleData("r1", "name", "31级", "s1", "zone");
        pumpUntil("a third role submit", submits(3));
        PlatformActivity.notifyRoleData("", "r1", "name", "32级", "s1", "zone");
        pumpUntil("a fourth role submit", submits(4));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> uc = logs("UCGameSdk", "submitRoleData.*");
        assertEquals(uc.toString(), 4, uc.size());
        assertTrue(uc.get(0), uc.get(0).contains("roleLevel=30") && uc.get(1).contains("roleLevel=30"));
        assertTrue(uc.get(2), uc.get(2).contains("roleLevel=31"));
        assertTrue(uc.get(3), uc.get(3).contains("roleLevel=32"));
        // The logged sdkParams values for the four submits are 2, 1, 3 and 3: the first
        // setRoleData sends two different values, both later calls send 3.
        assertEquals("[sdkParams: 2, sdkParams: 1, sdkParams: 3, sdkParams: 3]",
                logs("HuoUnion", "sdkParams: \\d").toString());
    }

    private static Callable<Boolean> submits(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts every submit line logged so far, so the expected count grows through the
                // test.
                return logs("UCGameSdk", "submitRoleData.*").size() >= count;
            }
        };
    }

    @Test
    public void payBeforeLoginFailsAndUnpaidOrderFails() throws Exception {
        init();
        // Paying before login answers fail and shows 支付失败.
        PlatformActivity.platformPay("1", "cp0", 650, "129600金币", 1, "url", 3);
        awaitLua(3, "{\"result\":\"fail\"}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PlatformActivity.setPlatformChangeAccountCallback(2);
        assertEquals("success", login().getString("result"));
        PlatformActivity.platformPay("1", "cp1", 650, "129600金币", 1, "url", 4);
        awaitLua(4, "{\"result\":\"fail\"}");
        // Only the payment made after login created a server order; its price 6.5 is the amount
        // 650 divided by 100.
        JsonObject order = game.server.orders.values().iterator().next();
        assertEquals(6.5, order.get("productPrice").getAsDouble(), 0);
        assertEquals("cp1", order.get("cpOrderId").getAsString());
        // ext is a JSON string inside the order, and its sign must be the one passed to the
        // channel's pay call.
        JsonObject ext = JsonParser.parseString(order.get("ext").getAsString()).getAsJsonObject();
        String pay = logs("UCGameSdk", "pay.*").get(0);
        assertTrue(pay, pay.contains("sign=" + ext.get("sign").getAsString()));
        assertTrue(pay, pay.contains("amount=6.5"));
        // The channel never completes this payment, so the SDK queries the order and answers fail.
        assertTrue(game.server.log.toString(), game.server.log.toString().contains("pay/query {order_id="));
    }

    @Test
    public void exitThenFinish() throws Exception {
        init();
        PlatformActivity.platformExit(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The exit answer is not there right after idle; it appears once the looper clock moves
        // 300 ms.
        assertFalse(Cocos2dxLuaJavaBridge.CALLS.contains("5:{\"result\":\"exit\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.contains("5:{\"result\":\"exit\"}"));

        // finishUI takes effect after the main looper is drained, so the finishing check comes
        // after idle.
        PlatformActivity.finishUI();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.activity.isFinishing());
    }

    /** Waits for the server to hold an event described as "type/rule_id status context" ("-" when blank). */
    private void awaitEvent(final String description) throws Exception {
        pumpUntil("event " + description, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonObject event : game.server.events) {
                    // Events without a type are described as "-"; otherwise type and rule_id are
                    // joined by a slash, as in "init/rule_1 2 初始化成功".
                    String type = event.has("type") ? event.get("type").getAsString() + "/" + event.get("rule_id").getAsString() : "-";
                    if (description.equals(type + " " + event.get("status").getAsString() + " " + event.get("context").getAsString())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void eventsReachServerWithRuleStatusAndContext() throws Exception {
        init();
        // Init sends the device id stored in LocalStore together with the app_id to the server.
        assertTrue(game.server.log.toString().contains(
                "init {device_id=" + LocalStore.getInstance().getDeviceId() + ", app_id=10086}"));
        awaitEvent("init/rule_1 2 初始化成功");
        PlatformActivity.setPlatformChangeAccountCallback(2);
        // The login event's context is the member id Lua received.
        awaitEvent("login/rule_2 2 " + login().getString("id"));

        // Reporting with false gives status 1, and the extra text is appended after a |.
        EventReporter.getInstance().reportEvent(EventReporter.INIT_EVENT, false, "again");
        awaitEvent("init/rule_1 1 初始化成功|again");
        // An unregistered event name still reaches the server with no type and status 2, and two
        // in a row are both kept.
        EventReporter.getInstance().reportEvent("unregistered", true, "a");
        EventReporter.getInstance().reportEvent("unregistered", true, "b");
        awaitEvent("- 2 a");
        awaitEvent("- 2 b");
    }
}
