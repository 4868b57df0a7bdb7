/*
 * Stores and reads single strings by key in a private SharedPreferences file whose name is the db
 * argument, so separate db names never share keys.
 */
package com.talnora.core.db;

import android.content.Context;

/**
 * 简单键值存储, 每个 db 名对应一个 SharedPreferences 文件
 */
public class EfunDatabase {

    public static void saveSimpleInfo(Context context, String db, String key, String value) {
        // commit writes synchronously on the calling thread, so a read right after the call sees
        // the value; a null value removes the key, as Android's putString documents.
        context.getSharedPreferences(db, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** 没有保存过的 key 返回 null */
    public static String getSimpleString(Context context, String db, String key) {
        return context.getSharedPreferences(db, Context.MODE_PRIVATE).getString(key, null);
    }
}
