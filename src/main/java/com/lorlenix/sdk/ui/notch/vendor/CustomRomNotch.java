/*
 * Notch detection for Android O systems that publish notch data through a system property and a
 * framework dimension. The property is read by reflection, and the notch height comes from the
 * framework resources. getRects reports one strip along the top edge in portrait, or along the
 * left edge in landscape.
 */
package com.lorlenix.sdk.ui.notch.vendor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.lorlenix.sdk.ui.notch.NotchScreen;
import com.lorlenix.sdk.ui.notch.util.RotationUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Android O 的其它定制系统：系统属性 ro.miui.notch 为 1 时有刘海，高度取系统的 notch_height
 */
@TargetApi(Build.VERSION_CODES.O)
public class CustomRomNotch implements NotchScreen {

    @Override
    public boolean hasNotch(Activity activity) {
        // SystemProperties is a hidden class, so any reflection failure, missing method or cast
        // problem is caught and treated as no notch.
        try {
            @SuppressLint("PrivateApi") Class<?> properties = Class.forName("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void getRects(Activity activity, RectsCallback callback) {
        int id = activity.getResources().getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the callback gets null
        // instead of a zero-sized rect.
        if (id == 0) {
            callback.onRects(null);
            return;
        }
        int height = activity.getResources().getDimensionPixelSize(id);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        List<Rect> rects = new ArrayList<>();
        // Landscape assumes the notch sits at the left edge and spans the full screen height, e.g.
        // height 80 on a 2340x1080 screen gives Rect(0, 0, 80, 1080).
        if (RotationUtil.isLandscape(activity)) {
            rects.add(new Rect(0, 0, height, screenHeight));
        } else {
            // Portrait example: height 80 on a 1080-wide screen gives Rect(0, 0, 1080, 80), a
            // full-width strip at the top.
            rects.add(new Rect(0, 0, screenWidth, height));
        }
        callback.onRects(rects);
    }

    @Override
    public void release(Activity activity) {
        // nothing
    }
}
