/*
 * Holds one process-wide handle on the private SharedPreferences file named "worker", plus a
 * shared editor, and offers typed save and load calls on it. init must run before any getInstance
 * call, which otherwise throws, and later init calls are ignored. Every save commits
 * synchronously, and every load returns a fixed default when the key is absent.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public final static String PREFERENCE_NAME = "worker";
    /**
     * These static fields are set only by the private constructor, so only the first context
     * passed to init chooses them.
     */
    private static SharedPreferences mSharedPreferences;
    private static PreferenceManager mPreferencemManager;
    private static SharedPreferences.Editor editor;


    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 初始化PreferenceManager
     *
     * @param context
     */
    public static synchronized void init(Context context) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(context);
        }
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    /**
     * 存储数据
     *
     * @param key
     * @param value
     */
    public void spSaveString(String key, String value) {
        editor.putString(key, value);
        // commit writes to disk before returning, and its success flag is ignored.
        editor.commit();
    }

    public void spSaveFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public float spLoadFloat(String key) {
        // Absent keys read as 0. The string, boolean and int loaders below likewise return "",
        // false and 0.
        return mSharedPreferences.getFloat(key, 0);
    }

    public String spLoadString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void spSaveBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean spLoadBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void spSaveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int spLoadInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }
}
