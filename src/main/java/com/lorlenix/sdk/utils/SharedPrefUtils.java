/*
 * Singleton that reads string settings from the app's private "wy_sdk" preferences through
 * WyMiddle.mainActivity.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;

import com.lorlenix.sdk.api.WyMiddle;

/**
 * 渠道 SDK 保存的设置
 */
public class SharedPrefUtils {
    private static final SharedPrefUtils instance = new SharedPrefUtils();

    public static SharedPrefUtils getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key gives the empty string, never null.
        return WyMiddle.mainActivity.getSharedPreferences("wy_sdk", Context.MODE_PRIVATE).getString(key, "");
    }
}
