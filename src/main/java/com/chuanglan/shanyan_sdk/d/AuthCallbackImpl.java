/*
 * Implements AuthCallbacks by turning each authorization outcome into a single f.l().d call, after
 * computing two elapsed durations from SystemClock.uptimeMillis(). The failure and success paths
 * differ in the message they forward (failure builds it with e.a) and in the value they store into
 * a_2.m and pass on. The screen orientation argument is not used.
 */
package com.chuanglan.shanyan_sdk.d;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.a.a_2;
import com.chuanglan.shanyan_sdk.listener.AuthCallbacks;
import com.chuanglan.shanyan_sdk.utils.e;

//授权回调参数
public class AuthCallbackImpl implements AuthCallbacks {


    @Override
    public void authFailed(int tag, int code, String result, String activityifo, int srceenOritation, String operator, long getPhoneinfoTime, long getPhoneInfoMethodStartTime, long eventTime) {
        String methodName = e.a(code, activityifo, result);
        // Elapsed uptime milliseconds since eventTime. For example, an uptime of 5000 and an
        // eventTime of 3200 give 1800, so callers must pass uptime-based timestamps.
        long eventTimeBegin = SystemClock.uptimeMillis() - eventTime;
        long getPhoneMethodWholeTime = SystemClock.uptimeMillis() - getPhoneInfoMethodStartTime;
        // The shared a_2.m is set before forwarding, and a_2.f is also passed explicitly below.
        a_2.m.set(a_2.f);
        // The built methodName takes the slot that the success path fills with the raw result, and
        // 11 is passed on both paths.
        f.l().d(tag, code, methodName, activityifo, operator, 11, a_2.f, getPhoneinfoTime, getPhoneMethodWholeTime, eventTimeBegin);
    }

    @Override
    public void authSuccessed(int tag, int code, String result, String activityifo, int srceenOritation, String operator, long getPhoneinfoTime, long getPhoneInfoMethodStartTime, long eventTime) {
        long eventTimeBegin = SystemClock.uptimeMillis() - eventTime;
        long getPhoneMethodWholeTime = SystemClock.uptimeMillis() - getPhoneInfoMethodStartTime;
        // On success a_2.m receives a_2.g instead.
        a_2.m.set(a_2.g);
        f.l().d(tag, code, result, activityifo, operator, 11, a_2.g, getPhoneinfoTime, getPhoneMethodWholeTime, eventTimeBegin);
    }
}
