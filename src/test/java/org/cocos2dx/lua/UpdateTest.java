/*
 * Checks AppActivity.downloadUpdate against a local HttpServer. An unreachable port and a 404 must
 * start nothing. A good download is saved under gtsapp on external storage, opened with an
 * ACTION_VIEW package-archive intent, and reported to Lua handle 7 with the last call at 100.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHarness.pumpUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void downloadsUpdateReportsProgressAndStartsInstaller() throws Exception {
        // 5000 bytes from a seeded Random give a file whose every byte is compared after the
        // download.
        final byte[] apk = new byte[5000];
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, read back later through getAddress().
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/update.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The exact length is sent before the body, then the stream is closed to end the
                // response.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        final AtomicBoolean missingAsked = new AtomicBoolean();
        files.createContext("/missing.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The flag lets the test wait until the client has really asked for the missing
                // file.
                missingAsked.set(true);
                byte[] page = "not found".getBytes();
                exchange.sendResponseHeaders(404, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        files.start();
        try {
            // Storage is reported as mounted, the state isSDCardExist checks.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Nothing listens on port 1, so this download fails to connect.
            AppActivity.downloadUpdate("http://127.0.0.1:1/update.apk", 7);
            AppActivity.downloadUpdate("http://127.0.0.1:" + files.getAddress().getPort() + "/missing.apk", 7);
            pumpUntil("the 404 request", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return missingAsked.get();
                }
            });
            // About half a second of pumping gives both failed downloads time to finish before the
            // test checks that nothing was started.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNull(shadowOf(activity).getNextStartedActivity());

            AppActivity.downloadUpdate("http://127.0.0.1:" + files.getAddress().getPort() + "/update.apk", 7);
            final Intent[] installer = new Intent[1];
            pumpUntil("the installer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    installer[0] = shadowOf(activity).getNextStartedActivity();
                    return installer[0] != null;
                }
            });
            // The downloaded bytes must land in gtsapp/update.apk under external storage,
            // unchanged.
            File saved = new File(Environment.getExternalStorageDirectory(), "gtsapp/update.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            assertEquals(Uri.fromFile(saved), installer[0].getData());
            // Only one activity was started for the good download.
            assertNull(shadowOf(activity).getNextStartedActivity());
            String calls = Cocos2dxLuaJavaBridge.CALLS.toString();
            // CALLS.toString() ends with the list's closing bracket, so a tail of "7:100]" means
            // the last call was 7:100.
            assertEquals("7:100]", calls.substring(calls.length() - 6));
        } finally {
            files.stop(0);
        }
    }
}
