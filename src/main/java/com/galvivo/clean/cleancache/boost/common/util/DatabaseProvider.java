/*
 * Hands out SQLite databases by name from a process-wide singleton, caching each open handle so
 * that repeat calls share one connection. For a new or closed handle it opens the file again and
 * runs both create-table statements, which do nothing when the tables already exist. Open failures
 * return null, so callers must check the result.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开（必要时创建）应用自己的白名单数据库：junkwhitelist 与 userigorelist 两张表
 */
public class DatabaseProvider {
    private static DatabaseProvider inst = null;
    private Context context = null;
    private Map<String, SQLiteDatabase> databases;

    private DatabaseProvider(Context context) {
        this.context = context.getApplicationContext();
        this.databases = new HashMap<String, SQLiteDatabase>();
    }

    public static synchronized DatabaseProvider getInstance(Context context) {
        if (inst == null) {
            inst = new DatabaseProvider(context);
        }
        return inst;
    }

    public final synchronized SQLiteDatabase getDatabase(String name) {
        SQLiteDatabase database = this.databases.get(name);
        // A handle that has been closed is not reused; a fresh one replaces it in the map below.
        if (database != null && database.isOpen()) {
            return database;
        }
        try {
            database = this.context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            database.execSQL("create table if not exists junkwhitelist(patch text, package text, descript text, type integer)");
            database.execSQL("create table if not exists userigorelist(pkgname text primary key, state integer)");
            // The handle is cached only after both tables exist, so a cached handle always has
            // them.
            this.databases.put(name, database);
            return database;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
