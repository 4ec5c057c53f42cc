/*
 * Single access point for values kept on the device: the device id and keyed string or boolean
 * settings go to AppPreference, and one cached string goes to LocalValueCache. The singleton is
 * built on the first getInstance call, and its constructor reads AppContextHelper.getContext(), so
 * the application context must be available before that call. It also records each init time and
 * decides from the local calendar day whether init is due again.
 */
package com.zenrotor.huounion.sdk.local;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.local.cache.LocalValueCache;
import com.zenrotor.huounion.sdk.local.preference.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Android 客户端本地数据存储
 *
 */

public class LocalStore {

    private final AppPreference appPreference;

    private final LocalValueCache valueCache;

    private final SimpleDateFormat dateFormat;

    private LocalStore() {
        appPreference = new AppPreference(AppContextHelper.getContext());

        valueCache = new LocalValueCache(AppContextHelper.getContext());

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    private static class InstanceHolder {
        /**
         * The holder class defers construction until getInstance is first called, and JVM class
         * initialization runs that construction only once.
         */
        private static LocalStore INSTANCE = new LocalStore();
    }

    public static LocalStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setDeviceId(String deviceId) {
        appPreference.setDeviceId(deviceId);
    }

    public String getDeviceId() {
        return appPreference.getDeviceId();
    }

    public void setExtraStr(String key, String str) {
        appPreference.setExtraStr(key, str);
    }

    public String getExtraStr(String key) {
        return appPreference.getExtraStr(key);
    }

    public boolean getExtraBoolean(String key) {
        return appPreference.getExtraBoolean(key);
    }

    public void setExtraBoolean(String key, boolean value) {
        appPreference.setExtraBoolean(key, value);
    }

    public String appendExtra(String key, String originValue, String extra) {
        return appPreference.appendExtraStr(key, originValue, extra);
    }

    public void setCachedValue(String value) {
        valueCache.setValue(value);
    }

    public String getCachedValue() {
        return valueCache.getValue();
    }

    public void clearCachedValue() {
        // Clearing stores an empty string rather than removing the entry.
        valueCache.setValue("");
    }

    /**
     * 记录本次初始化时间，配合{@link #needsInitToday()}判断当前 App 是否今天初始化过
     */
    public void recordInitTime() {
        appPreference.updateLastInitTime();
    }

    /**
     * 上次初始化时间早于今天零点时返回 true
     */
    public boolean needsInitToday() {
        long lastInitTime = appPreference.getLastInitTime();
        // Builds midnight at the start of today in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        // The six-field Calendar.set leaves milliseconds untouched; without this line the boundary
        // could be up to 999 ms past midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: a last init at 23:59 yesterday is before 00:00 today, so true; any time today
        // gives false. A stored time of 0 also gives true.
        return lastInitTime < calendar.getTimeInMillis();
    }
}
