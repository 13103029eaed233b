/*
 * Reports whether the activity's current configuration is landscape; square or undefined
 * orientation counts as not landscape.
 */
package com.lorlenix.sdk.ui.notch.util;

import android.app.Activity;
import android.content.res.Configuration;

public class RotationUtil {
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
