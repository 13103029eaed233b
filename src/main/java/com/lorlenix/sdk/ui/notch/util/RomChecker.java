/*
 * Identifies the device vendor by comparing fixed lowercase names with the build's manufacturer
 * and brand strings.
 */
package com.lorlenix.sdk.ui.notch.util;

import android.os.Build;

/**
 * 按厂商判断系统
 */
public class RomChecker {
    /**
     * Matches if either Build field equals the name, ignoring case, so a device matches when only
     * its brand carries the name.
     */
    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        // Matches either of the two names.
        return maker("huawei") || maker("honor");
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    /**
     * True only when the manufacturer or brand equals the single name passed here.
     */
    public static boolean isCustomRom() {
        return maker("xiaomi");
    }
}
