/*
 * Runnable walkthrough that calls PlatformActivity's static entry points in the order Lua would:
 * init, login, role data, pay, logout and exit, printing each step. Each step waits, draining the
 * main looper, until the expected count of Lua callbacks is in Cocos2dxLuaJavaBridge.CALLS. The UC
 * calls logged during the run are printed at the end. The server is stopped in finally, so it
 * stops even when a wait times out.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHarness.awaitLua;
import static org.cocos2dx.lua.GameHarness.pumpUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.PlatformActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start example: plays the Lua scripts' part once against the union server stand-in and the UC
 * stand-in. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        GameHarness game = new GameHarness("app_id=654321");
        try {
            System.out.println("== initPlatform");
            PlatformActivity.initPlatform(1);
            // Handle 1 carries the init answer; every later step relies on init having succeeded.
            awaitLua(1, "{\"tag\":\"success\"}");

            System.out.println("== setPlatformChangeAccountCallback + platformLogin");
            PlatformActivity.setPlatformChangeAccountCallback(2);
            // The login answer goes to handle 2, registered just before, and is the second entry
            // in CALLS.
            PlatformActivity.platformLogin();
            awaitCalls(2);

            System.out.println("== setRoleData");
            PlatformActivity.setRoleData("r1", "坦克手", "30级", "s1", "一区");
            // Role data sends nothing back to Lua, so only the main looper is drained.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== platformPay (6.50 yuan; UC never pays, so the order stays unpaid)");
            // An amount of 650 is shown as 6.50 yuan, so amounts are passed in hundredths; the
            // answer arrives on handle 3 as the third call.
            PlatformActivity.platformPay("1", "cp1", 650, "129600金币", 1, "http://127.0.0.1/notify", 3);
            awaitCalls(3);

            System.out.println("== platformLogout");
            PlatformActivity.platformLogout();
            // Logout answers on the change-account handle, making it the fourth call.
            awaitCalls(4);

            System.out.println("== platformExit");
            PlatformActivity.platformExit(5);
            shadowOf(Looper.getMainLooper()).idle();
            // The exit answer is posted with a delay, so the looper clock is also advanced by 300
            // ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            System.out.println("== what the UC stand-in was handed");
            // Prints every message logged under the UCGameSdk tag, which shows what the channel
            // calls were given.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
                System.out.println("[UC] " + item.msg);
            }
        } finally {
            game.server.stop();
        }
    }

    /**
     * Counts calls instead of matching values, which only works because the harness cleared CALLS
     * when it was built.
     */
    private static void awaitCalls(final int count) throws Exception {
        pumpUntil(count + " Lua calls", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Cocos2dxLuaJavaBridge.CALLS.size() >= count;
            }
        });
    }
}
