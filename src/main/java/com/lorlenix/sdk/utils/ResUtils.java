/*
 * Looks up resources of the app package through WyMiddle.mainActivity, so every method needs that
 * field to be set first.
 */
package com.lorlenix.sdk.utils;

import android.app.Activity;

import com.lorlenix.sdk.api.WyMiddle;

/**
 * 按名字在应用包里查找资源（渠道的页面 WyMiddle.mainActivity）
 */
public class ResUtils {
    public static int getResId(String name, String type) {
        Activity activity = WyMiddle.mainActivity;
        // getIdentifier returns 0 when no resource with this name and type exists; passing 0 to
        // the other getters makes them throw.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public static float getDimension(int id) {
        return WyMiddle.mainActivity.getResources().getDimension(id);
    }

    public static String getString(int id) {
        return WyMiddle.mainActivity.getResources().getString(id);
    }

    public static int getColor(int id) {
        return WyMiddle.mainActivity.getResources().getColor(id, null);
    }
}
