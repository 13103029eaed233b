/* Stand-in for the one-click login SDK's result reporter (not rebuilt here): d writes each report it gets to the log. */
package com.chuanglan.shanyan_sdk.d;

import android.util.Log;

public class f {
    private static final f instance = new f();

    public static f l() {
        return instance;
    }

    public void d(int tag, int code, String result, String activityifo, String operator, int type, int outcome,
                  long getPhoneinfoTime, long getPhoneMethodWholeTime, long eventTimeBegin) {
        Log.d("AuthReport", "tag=" + tag + " code=" + code + " result=" + result + " activity=" + activityifo
                + " operator=" + operator + " type=" + type + " outcome=" + outcome + " phoneInfoTime=" + getPhoneinfoTime
                + " methodTime=" + getPhoneMethodWholeTime + " eventTime=" + eventTimeBegin);
    }
}
