/*
 * Keeps a single string in one file under the app's cache directory. Each setValue replaces the
 * whole file, and getValue reads it back as UTF-8.
 */
package com.zenrotor.huounion.sdk.local.cache;

import android.content.Context;

import com.zenrotor.huounion.sdk.util.LogUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 保存在缓存目录文件中的一个值
 */
public class LocalValueCache {
    private static final String FILE_NAME = "huounion_value_cache";

    private final File file;

    public LocalValueCache(Context context) {
        file = new File(context.getCacheDir(), FILE_NAME);
    }

    public void setValue(String value) {
        // FileOutputStream without append truncates the file, so a longer old value leaves no
        // trailing bytes. Write errors are only logged.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("cache", e);
        }
    }

    /**
     * 没有保存过时返回 null
     */
    public String getValue() {
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Reads exactly the file's length, so the whole stored value comes back. A null result
            // means either nothing was saved or the read failed, and callers cannot tell which.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("cache", e);
            return null;
        }
    }
}
