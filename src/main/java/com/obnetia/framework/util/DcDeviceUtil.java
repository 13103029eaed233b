/*
 * Provides a per-install device id: a random UUID created on first use, kept in the private
 * dc_device preferences and read back on every later call; getImei returns the same value.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnetia.openapi.JyslSDK;

import java.util.UUID;

/**
 * 设备标识：首次生成后保存在应用的 SharedPreferences 里，之后一直使用同一个
 */
public class DcDeviceUtil {
    private static final String PREFS = "dc_device";
    private static final String KEY_GUID = "guid";

    public static String getGUIDDeviceId() {
        // Needs JyslSDK.attachBaseContext to have run first, because the preferences come from the
        // Application it stores.
        SharedPreferences prefs = JyslSDK.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            // apply writes in the background, but the new id is returned from this call straight
            // away.
            prefs.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    /**
     * 系统不再向应用提供 IMEI，用设备标识代替
     */
    public static String getImei() {
        return getGUIDDeviceId();
    }
}
