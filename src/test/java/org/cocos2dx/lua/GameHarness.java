/*
 * Shared test setup: clears the Lua call record, starts a UnionServer with the given channel
 * parameters, then builds AppActivity through setup. pumpUntil and awaitLua poll
 * Cocos2dxLuaJavaBridge.CALLS while draining the main looper, so work posted to the main thread
 * runs between checks.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import unionserver.UnionServer;

/** Starts the union server stand-in and the game, and pumps the main looper until Lua hears back. */
class GameHarness {
    final UnionServer server;
    final AppActivity activity;

    GameHarness(String... channelParams) throws Exception {
        // Clearing first keeps calls from an earlier test out of the counts and contains checks.
        Cocos2dxLuaJavaBridge.CALLS.clear();
        server = new UnionServer(channelParams).start();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Pumps the main looper until the condition holds; fails after five seconds. */
    static void pumpUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time because server replies arrive on other threads; each
        // round sleeps 10 ms to give them time.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                // The failure message lists every Lua call so far, which shows which answers did
                // arrive.
                fail("timed out waiting for " + what + "; Lua calls: " + Cocos2dxLuaJavaBridge.CALLS);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the Lua handle to receive this value. */
    static void awaitLua(final int handle, final String value) throws Exception {
        pumpUntil(handle + ":" + value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches the exact "handle:value" text, so the JSON must equal the callback
                // string character for character.
                return Cocos2dxLuaJavaBridge.CALLS.contains(handle + ":" + value);
            }
        });
    }
}
