package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * Stand-in for the RxRetrofit library's answer store: the kept answers (envelope JSON text) of
 * requests with cache on, one per address, with the time they were kept, in an SQLite table.
 */
public class CookieDbUtil {

    private static CookieDbUtil instance;
    private final SQLiteOpenHelper helper;

    private CookieDbUtil() {
        helper = new SQLiteOpenHelper(RxRetrofitApp.getApplication(), "rx_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (url TEXT PRIMARY KEY, result TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized CookieDbUtil getInstance() {
        if (instance == null) {
            instance = new CookieDbUtil();
        }
        return instance;
    }

    /** The answer kept for url if it is younger than maxAgeSeconds, else null. */
    public String query(String url, long maxAgeSeconds) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT result, time FROM cookie WHERE url = ?", new String[]{url})) {
            if (c.moveToFirst() && (System.currentTimeMillis() - c.getLong(1)) / 1000 < maxAgeSeconds) {
                return c.getString(0);
            }
            return null;
        }
    }

    public void save(String url, String result) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("result", result);
        values.put("time", System.currentTimeMillis());
        helper.getWritableDatabase().insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteCookieAll() {
        helper.getWritableDatabase().delete("cookie", null, null);
    }
}
