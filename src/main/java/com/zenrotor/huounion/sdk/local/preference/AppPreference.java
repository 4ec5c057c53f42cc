/*
 * Wraps one private SharedPreferences file. Extra keys get the prefix extra_, so a caller's key
 * "device_id" cannot overwrite the real device id. Writes use apply, which updates memory at once
 * and saves to disk in the background, so a read right after a set sees the new value.
 */
package com.zenrotor.huounion.sdk.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences：设备 ID、额外的字符串与布尔值、上次初始化时间
 */
public class AppPreference {
    private static final String NAME = "huounion_sdk";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LAST_INIT_TIME = "last_init_time";
    private static final String PREFIX_EXTRA = "extra_";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getDeviceId() {
        // Null until setDeviceId has run once.
        return preferences.getString(KEY_DEVICE_ID, null);
    }

    public void setExtraStr(String key, String str) {
        preferences.edit().putString(PREFIX_EXTRA + key, str).apply();
    }

    public String getExtraStr(String key) {
        return preferences.getString(PREFIX_EXTRA + key, null);
    }

    public boolean getExtraBoolean(String key) {
        return preferences.getBoolean(PREFIX_EXTRA + key, false);
    }

    public void setExtraBoolean(String key, boolean value) {
        preferences.edit().putBoolean(PREFIX_EXTRA + key, value).apply();
    }

    /**
     * 保存并返回 originValue + extra
     */
    public String appendExtraStr(String key, String originValue, String extra) {
        // With originValue "ab" and extra "c", it stores and returns "abc". A null originValue
        // becomes the text "null" through string concatenation.
        String value = originValue + extra;
        setExtraStr(key, value);
        return value;
    }

    public void updateLastInitTime() {
        preferences.edit().putLong(KEY_LAST_INIT_TIME, System.currentTimeMillis()).apply();
    }

    public long getLastInitTime() {
        // Returns 0 when no init time has been recorded.
        return preferences.getLong(KEY_LAST_INIT_TIME, 0);
    }
}
