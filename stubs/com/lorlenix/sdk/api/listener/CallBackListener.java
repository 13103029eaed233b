/* Stand-in for the channel SDK's result listener (com.lorlenix.sdk.api, a sign-in and billing service that is not rebuilt here). */
package com.lorlenix.sdk.api.listener;

public interface CallBackListener<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
