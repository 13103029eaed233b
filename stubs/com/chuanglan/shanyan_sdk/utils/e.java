/* Stand-in for the one-click login SDK's utilities (not rebuilt here): a names a failure code. */
package com.chuanglan.shanyan_sdk.utils;

public class e {
    public static String a(int code, String activityifo, String result) {
        return "authFailed_" + code + (activityifo == null || activityifo.isEmpty() ? "" : "@" + activityifo);
    }
}
