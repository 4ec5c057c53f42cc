/*
 * Persists channel user accounts in a local SQLite table through one shared UserDbHelper, with
 * sdk_mem_id serving as the lookup key. saveUser first looks the account up with findBySdkMemId to
 * choose between update and insert. It then writes the row and reads it back through the same
 * lookup, so callers get the stored state including _id and updateTime. The finders map each
 * cursor row to a UserDb the same way, and findAll orders by updateTime so the most recently saved
 * account comes first. Every method opens the database for its own work, closes it before
 * returning, and catches and logs errors rather than throwing them.
 */
package com.zenrotor.huounion.sdk.user.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserDb;
import com.zenrotor.huounion.sdk.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户数据库管理类
 */
public class UserDbManager {

    /**
     * The holder class defers creating the manager, and so the helper, until getInstance is first
     * called; JVM class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static UserDbManager INSTANCE = new UserDbManager();
    }

    private final UserDbHelper dbHelper;

    private UserDbManager() {
        // AppContextHelper must already hold a context by the first getInstance call, since the
        // helper is built from it here.
        dbHelper = new UserDbHelper(AppContextHelper.getContext(), null, 1);
    }

    public static UserDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存用户
     */
    public UserDb saveUser(UserDb user) {
        UserDb localUser = null;
        try {
            // 根据SDK用户ID，查询数据库是否已存在该账号，若存在，则变为更新账号数据
            if (user != null && !TextUtils.isEmpty(user.sdk_mem_id)) {
                // The stored _id is copied onto the caller's object, where it only serves as the
                // flag below that picks update over insert.
                UserDb dataUser = findBySdkMemId(user.sdk_mem_id);
                if (dataUser != null) {
                    user.set_id(dataUser.get_id());
                }
            }

            // 插入或更新账号数据
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // 待插入或更新的数据
            ContentValues values = new ContentValues();
            values.put("sdk_mem_id", user.sdk_mem_id);
            // Username and password are left out when null, so an update keeps the stored values
            // instead of clearing them.
            if (user.h_username != null) {
                values.put("h_username", user.h_username);
            }

            if (user.h_password != null) {
                values.put("h_password", user.h_password);
            }
            values.put("ch", user.ch);
            // Stored in seconds: 5250 ms becomes 5. findAll sorts on this value.
            values.put("updateTime", System.currentTimeMillis() / 1000);

            long opResult;
            // The update matches rows by sdk_mem_id, not by _id, so every row with that id is
            // rewritten; if _id was set but no such row exists, zero rows change and the failure
            // log runs.
            if (user._id != null) {
                // 更新账号数据
                opResult = db.update(UserDbHelper.TABLE_NAME, values, "sdk_mem_id=?", new String[]{user.sdk_mem_id});
            } else {
                // 插入账号数据
                opResult = db.insert(UserDbHelper.TABLE_NAME, null, values);
            }
            // update returns the number of rows changed and insert returns the new row id or -1,
            // so one positive test covers both outcomes.
            if (opResult > 0) {
                LogUtils.i("insert or update user success h_username=" + user.h_username);
            } else {
                LogUtils.e("insert or update user fail h_username=" + user.h_username);
            }
            db.close();

            // 获取新插入的用户数据
            localUser = findBySdkMemId(user.sdk_mem_id);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("insert or update user fail h_username=" + user.h_username);
        }

        return localUser;
    }

    /**
     * 根据用户名查询用户
     */
    public UserDb findByUsername(String username) {
        UserDb user = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 查询账号列表
            if (db.isOpen()) {
                // The limit of one row means the loop body runs at most once; the result stays
                // null when nothing matches or an exception is caught.
                Cursor cur = db.query(UserDbHelper.TABLE_NAME, null, "h_username=?",
                        new String[]{username}, null, null, null, "1");
                while (cur.moveToNext()) {
                    String sdk_mem_id = cur.getString(cur.getColumnIndex("sdk_mem_id"));
                    String h_username = cur.getString(cur.getColumnIndex("h_username"));
                    String h_password = cur.getString(cur.getColumnIndex("h_password"));
                    String ch = cur.getString(cur.getColumnIndex("ch"));
                    Long updateTime = cur.getLong(cur.getColumnIndex("updateTime"));

                    user = new UserDb(sdk_mem_id, h_username, h_password, ch);
                    user._id = cur.getInt(cur.getColumnIndex("_id"));
                    user.setUpdateTime(updateTime);
                }
                cur.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 根据SDK用户ID查询用户
     */
    public UserDb findBySdkMemId(String sdk_mem_id) {
        // Null or empty ids return at once without opening the database, which also covers the
        // read-back at the end of saveUser.
        if (TextUtils.isEmpty(sdk_mem_id)) {
            return null;
        }

        UserDb user = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 查询账号列表
            if (db.isOpen()) {
                Cursor cur = db.query(UserDbHelper.TABLE_NAME, null, "sdk_mem_id=?",
                        new String[]{sdk_mem_id}, null, null, null, "1");
                while (cur.moveToNext()) {
                    String memId = cur.getString(cur.getColumnIndex("sdk_mem_id"));
                    String h_username = cur.getString(cur.getColumnIndex("h_username"));
                    String h_password = cur.getString(cur.getColumnIndex("h_password"));
                    String ch = cur.getString(cur.getColumnIndex("ch"));
                    Long updateTime = cur.getLong(cur.getColumnIndex("updateTime"));

                    user = new UserDb(memId, h_username, h_password, ch);
                    user._id = cur.getInt(cur.getColumnIndex("_id"));
                    user.setUpdateTime(updateTime);
                }
                cur.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * 获取所有账号
     */
    public List<UserDb> findAll() {
        List<UserDb> users = new LinkedList<UserDb>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 查询账号列表
            if (db.isOpen()) {
                // There is no limit and rows come newest first by updateTime; the list is empty,
                // never null, when the table is empty or the query fails.
                Cursor cur = db.query(UserDbHelper.TABLE_NAME, null, null, null, null, null, "updateTime desc", null);
                while (cur.moveToNext()) {
                    String sdk_mem_id = cur.getString(cur.getColumnIndex("sdk_mem_id"));
                    String h_username = cur.getString(cur.getColumnIndex("h_username"));
                    String h_password = cur.getString(cur.getColumnIndex("h_password"));
                    String ch = cur.getString(cur.getColumnIndex("ch"));
                    Long updateTime = cur.getLong(cur.getColumnIndex("updateTime"));

                    UserDb user = new UserDb(sdk_mem_id, h_username, h_password, ch);
                    user.setUpdateTime(updateTime);
                    user._id = cur.getInt(cur.getColumnIndex("_id"));
                    users.add(user);
                }
                cur.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 根据用户名删除用户
     */
    public void deleteByUsername(String username) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes every row with that username and returns how many went; zero is logged as an
            // error but not reported to the caller.
            long result = db.delete(UserDbHelper.TABLE_NAME, "h_username=?", new String[]{username});
            if (result != 0) {
                LogUtils.i("delete huounion user success username=" + username);
            } else {
                LogUtils.e("delete huounion user error username=" + username);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("delete fail username=" + username);
        }
    }
}
