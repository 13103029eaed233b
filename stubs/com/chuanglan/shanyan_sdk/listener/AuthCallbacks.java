/* Stand-in for the one-click (phone number) login SDK's authorisation callback type; that sign-in service is not rebuilt here. */
package com.chuanglan.shanyan_sdk.listener;

public interface AuthCallbacks {
    void authFailed(int tag, int code, String result, String activityifo, int srceenOritation, String operator,
                    long getPhoneinfoTime, long getPhoneInfoMethodStartTime, long eventTime);

    void authSuccessed(int tag, int code, String result, String activityifo, int srceenOritation, String operator,
                       long getPhoneinfoTime, long getPhoneInfoMethodStartTime, long eventTime);
}
