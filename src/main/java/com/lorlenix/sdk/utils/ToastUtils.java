/*
 * Shows a short toast on the game page, or does nothing when no page is set.
 */
package com.lorlenix.sdk.utils;

import android.widget.Toast;

import com.lorlenix.sdk.api.WyMiddle;

public class ToastUtils {
    public static void showToast(String msg) {
        if (WyMiddle.mainActivity != null) {
            Toast.makeText(WyMiddle.mainActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
