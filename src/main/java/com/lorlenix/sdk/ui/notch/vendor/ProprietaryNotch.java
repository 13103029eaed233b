/*
 * Notch detection for Android O devices that expose vendor notch APIs, called through reflection.
 * When RomChecker.isHuawei() is true the vendor size utility is used; every other device takes the
 * FtFeature path, with a fixed size in dp. getRects centres that size on the top edge in portrait,
 * or on the left edge in landscape.
 */
package com.lorlenix.sdk.ui.notch.vendor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.lorlenix.sdk.ui.notch.NotchScreen;
import com.lorlenix.sdk.ui.notch.util.RomChecker;
import com.lorlenix.sdk.ui.notch.util.RotationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Android O 的华为与 vivo：厂商自己的刘海接口，通过反射调用；调用失败时当作没有刘海
 */
@TargetApi(Build.VERSION_CODES.O)
public class ProprietaryNotch implements NotchScreen {
    /**
     * Feature flag passed to FtFeature.isFeatureSupport.
     */
    private static final int VIVO_NOTCH = 0x00000020;

    @Override
    public boolean hasNotch(Activity activity) {
        // Any failure, such as the class being absent on this device, a missing method or a bad
        // cast, makes the answer false.
        try {
            if (RomChecker.isHuawei()) {
                Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
            }
            // Reached for every device that is not matched by isHuawei, not only for the second
            // vendor.
            Class<?> feature = activity.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, VIVO_NOTCH);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 刘海在屏幕顶部正中；华为由系统给出宽高，vivo 为 100dp x 27dp
     */
    @Override
    public void getRects(Activity activity, RectsCallback callback) {
        int width;
        int height;
        try {
            if (RomChecker.isHuawei()) {
                Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                // The vendor call returns width at index 0 and height at index 1, in pixels.
                int[] size = (int[]) util.getMethod("getNotchSize").invoke(null);
                width = size[0];
                height = size[1];
            } else {
                // Fixed size converted with the display density, e.g. density 3.0 gives 300 x 81
                // px; the cast truncates fractions.
                float density = activity.getResources().getDisplayMetrics().density;
                width = (int) (100 * density);
                height = (int) (27 * density);
            }
        } catch (Throwable e) {
            // Only the vendor size lookup can fail here, and on failure no rect is reported.
            callback.onRects(null);
            return;
        }
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        List<Rect> rects = new ArrayList<>();
        if (RotationUtil.isLandscape(activity)) {
            // In landscape the notch lies on the left edge and width runs vertically, e.g. width
            // 300, height 81 and screen height 1080 give Rect(0, 390, 81, 690).
            rects.add(new Rect(0, (screenHeight - width) / 2, height, (screenHeight + width) / 2));
        } else {
            // Centred at the top, e.g. width 300, height 81 and screen width 1080 give Rect(390,
            // 0, 690, 81).
            rects.add(new Rect((screenWidth - width) / 2, 0, (screenWidth + width) / 2, height));
        }
        callback.onRects(rects);
    }

    @Override
    public void release(Activity activity) {
        // nothing
    }
}
