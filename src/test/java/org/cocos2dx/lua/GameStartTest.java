package org.cocos2dx.lua;

import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.PlatformActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameStartsAndInitsThroughUcChannel() throws Exception {
        GameHarness game = new GameHarness();
        try {
            assertSame(game.activity, AppActivity.s_instance);
            PlatformActivity.initPlatform(1);
            GameHarness.awaitLua(1, "{\"tag\":\"success\"}");
        } finally {
            game.server.stop();
        }
    }
}
