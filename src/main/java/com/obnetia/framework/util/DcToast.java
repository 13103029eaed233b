/*
 * Shows a short toast from any thread by posting to the activity's UI thread; a null activity or a
 * null or empty message shows nothing.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.widget.Toast;

public class DcToast {
    public static void showMessage(final Activity activity, final String message) {
        if (activity == null || message == null || message.isEmpty()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
