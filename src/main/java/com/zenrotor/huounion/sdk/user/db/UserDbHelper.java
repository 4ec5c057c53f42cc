/*
 * Opens the SQLite database that stores saved accounts and, on first open, creates its single
 * account table.
 */
package com.zenrotor.huounion.sdk.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存账号的数据库
 */
public class UserDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "huounion_user.db";
    public static final String TABLE_NAME = "huounion_user";

    public UserDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row holds the member id, username, password, channel and an integer update time,
        // and _id autoincrements so every saved row gets its own id.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sdk_mem_id TEXT,"
                + " h_username TEXT, h_password TEXT, ch TEXT, updateTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
