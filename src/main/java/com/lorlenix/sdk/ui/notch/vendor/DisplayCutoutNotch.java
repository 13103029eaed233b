/*
 * Notch detection on Android P and later through the platform's DisplayCutout. On Q and later the
 * cutout comes from the default display; on P it comes from the decor view's root window insets.
 * Both hasNotch and getRects use the same lookup, and getRects passes on the system's own bounding
 * rects.
 */
package com.lorlenix.sdk.ui.notch.vendor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.lorlenix.sdk.ui.notch.NotchScreen;

/**
 * Android P 及以上：系统的 DisplayCutout
 */
@TargetApi(Build.VERSION_CODES.P)
public class DisplayCutoutNotch implements NotchScreen {

    /**
     * Before Q only the root insets are available, and they are null until the decor view is
     * attached to a window, so calling too early gives a null cutout.
     */
    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout();
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public boolean hasNotch(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        // A cutout object with no bounding rects counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    @Override
    public void getRects(Activity activity, RectsCallback callback) {
        DisplayCutout cutout = cutout(activity);
        // A null cutout reaches the callback as null; otherwise the system's list, which may be
        // empty, is passed as is.
        callback.onRects(cutout == null ? null : cutout.getBoundingRects());
    }

    @Override
    public void release(Activity activity) {
        // nothing
    }
}
