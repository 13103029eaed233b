/*
 * Notch strategy for Android O devices that detects the notch through a system feature flag and
 * reads its bounds from a system property. hasNotch() and getRects() do not depend on each other,
 * and NotchScreenManager calls them in that order. Every failure in either method ends as "no
 * notch" rather than an exception.
 */
package com.lorlenix.sdk.ui.notch.vendor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import com.lorlenix.sdk.ui.notch.NotchScreen;
import com.lorlenix.sdk.ui.notch.util.RotationUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class OppoNotch implements NotchScreen {

    @Deprecated
    @Override
    public void release(Activity activity) {
        // nothing
    }


    /**
     * Reads the property by reflection on the hidden android.os.SystemProperties class. Any
     * failure, including a missing class or method, leaves the empty default.
     */
    private static String readHeteromorphismProperty() {
        String ret = "";
        try {
            @SuppressLint("PrivateApi") Class<?> systemPropertiesClz = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClz.getMethod("get", String.class);
            Object systemProperties = systemPropertiesClz.newInstance();
            ret = (String) method.invoke(systemProperties, "ro.oppo.screen.heteromorphism");
        } catch (Throwable ignore) {
        }
        return ret;
    }

    @Override
    public void getRects(Activity activity, RectsCallback callback) {
        try {
            String heteromorphismProperty = readHeteromorphismProperty();

            if (!TextUtils.isEmpty(heteromorphismProperty)) {
                // The expected form is two points joined by a colon, each written "a,b". A missing
                // colon or a non-number throws, lands in the catch below, and reports null.
                String[] split = heteromorphismProperty.split(":");

                String[] topRect = split[0].split(",");
                String[] bottomRect = split[1].split(",");

                int left, top, right, bottom;

                // The two numbers of each point swap places between orientations. For
                // "10,20:30,40", landscape gives Rect(10, 20, 30, 40) and portrait gives Rect(20,
                // 10, 40, 30).
                if (RotationUtil.isLandscape(activity)) {
                    left = Integer.valueOf(topRect[0]);
                    top = Integer.valueOf(topRect[1]);

                    right = Integer.valueOf(bottomRect[0]);
                    bottom = Integer.valueOf(bottomRect[1]);
                }
                else {
                    left = Integer.valueOf(topRect[1]);
                    top = Integer.valueOf(topRect[0]);

                    right = Integer.valueOf(bottomRect[1]);
                    bottom = Integer.valueOf(bottomRect[0]);
                }

                Rect rect = new Rect(left, top, right, bottom);

                List<Rect> rectList = new ArrayList<>();
                rectList.add(rect);
                callback.onRects(rectList);
            } else {
                // An empty or unreadable property reports null, which detect() treats as no notch.
                callback.onRects(null);
            }

        }
        catch (Throwable e) {
            callback.onRects(null);
        }
    }

    @Override
    public boolean hasNotch(Activity activity) {
        boolean ret = false;
        try {
            // Any exception from the package manager is swallowed and counts as no notch.
            ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        catch (Throwable e) {
            // nothing
        }
        return ret;
    }

}
