/*
 * Robolectric tests of the SDK's local persistence: LocalStore values and the once-a-day init
 * check, and the account table kept through UserDbManager. Values are read back through a new
 * AppPreference to prove they reached preferences and not only memory.
 */
package com.zenrotor.huounion.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserDb;
import com.zenrotor.huounion.sdk.local.LocalStore;
import com.zenrotor.huounion.sdk.local.preference.AppPreference;
import com.zenrotor.huounion.sdk.user.db.UserDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    private Context context;

    @Before
    public void setContext() {
        context = RuntimeEnvironment.getApplication();
        // Both tests reach singletons through getInstance, so the application context is put in
        // place before either test runs.
        AppContextHelper.setContext(context);
    }

    @Test
    public void localStoreKeepsValuesAndTellsWhetherInitIsDueToday() {
        LocalStore store = LocalStore.getInstance();
        store.setDeviceId("d1");
        store.setExtraStr("k", "v");
        store.setExtraBoolean("b", true);
        // appendExtra("a", "a", "b") is expected to return "ab", and the fresh reader below finds
        // that same text stored under key a.
        assertEquals("ab", store.appendExtra("a", "a", "b"));
        // A second reader over the same context sees only what was actually written to
        // preferences.
        AppPreference fresh = new AppPreference(context);
        assertEquals("d1", fresh.getDeviceId());
        assertEquals("v", fresh.getExtraStr("k"));
        assertTrue(fresh.getExtraBoolean("b"));
        assertEquals("ab", fresh.getExtraStr("a"));

        // Before any set the cached value is null, but after clearCachedValue it reads as an empty
        // string, so callers meet two different empty values.
        assertNull(store.getCachedValue());
        store.setCachedValue("cached");
        assertEquals("cached", store.getCachedValue());
        store.clearCachedValue();
        assertEquals("", store.getCachedValue());

        // Recording now makes init not due again today.
        store.recordInitTime();
        assertFalse(store.needsInitToday());
        // Builds today's local midnight: a stored time of exactly 00:00:00.000 still counts as
        // today, while one millisecond earlier counts as an earlier day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Writes straight into the huounion_sdk preferences under last_init_time to fake earlier
        // init times; commit is synchronous, so the next check sees the value.
        SharedPreferences preferences = context.getSharedPreferences("huounion_sdk", Context.MODE_PRIVATE);
        preferences.edit().putLong("last_init_time", midnight.getTimeInMillis()).commit();
        assertFalse(store.needsInitToday());
        preferences.edit().putLong("last_init_time", midnight.getTimeInMillis() - 1).commit();
        assertTrue(store.needsInitToday());
    }

    @Test
    public void userDbSavesUpdatesFindsListsAndDeletes() throws Exception {
        UserDbManager db = UserDbManager.getInstance();
        // Two accounts on the same channel; findByUsername returns the stored row with its
        // password.
        db.saveUser(new UserDb("m1", "alice", "p1", "uc"));
        db.saveUser(new UserDb("m2", "bob", "p2", "uc"));
        assertEquals("p2", db.findByUsername("bob").h_password);

        Thread.sleep(1001); // updateTime counts seconds
        // Saving an existing sdk_mem_id updates that row in place: the _id stays the same, the
        // password changes, and the row count stays 2.
        UserDb updated = db.saveUser(new UserDb("m1", "alice", "p3", "uc"));
        assertEquals("p3", updated.h_password);
        assertEquals(db.findByUsername("alice").get_id(), updated.get_id());
        // After the update, alice's row comes first, so the test expects findAll to list the most
        // recently saved row first.
        List<UserDb> all = db.findAll();
        assertEquals(2, all.size());
        assertEquals("m1", all.get(0).sdk_mem_id);

        // Deleting by username also removes the row from lookups by member id.
        db.deleteByUsername("alice");
        assertNull(db.findBySdkMemId("m1"));
        assertEquals(1, db.findAll().size());
    }
}
