/*
 * Screen size, dp conversion and notch helpers built on WyMiddle.mainActivity's display metrics,
 * plus a window setup that lets page content extend into the cutout area. Size and dp methods need
 * mainActivity to be set.
 */
package com.lorlenix.sdk.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.ui.notch.NotchScreen;
import com.lorlenix.sdk.ui.notch.NotchScreenManager;

public class ScreenUtils {
    private static DisplayMetrics metrics() {
        return WyMiddle.mainActivity.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * 刘海屏检测（NotchScreenManager）
     */
    public static boolean hasNotch(Activity activity) {
        // The result is read right after detect returns, so it reflects the callback only if
        // detect calls it before returning; until then it stays false.
        final boolean[] hasNotch = new boolean[1];
        NotchScreenManager.getInstance().detect(activity, new NotchScreen.NotchResultCallback() {
            @Override
            public void onResult(NotchScreen.NotchInfo notchResult) {
                hasNotch[0] = notchResult.hasNotch;
            }
        });
        return hasNotch[0];
    }

    /**
     * 让页面内容可以画到刘海区域
     */
    public static void setupWindow(Window window) {
        // Short-edges cutout mode exists from P onward; older systems and a null window are left
        // unchanged.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
