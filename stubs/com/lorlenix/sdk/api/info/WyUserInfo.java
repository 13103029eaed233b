/* Stand-in for the channel SDK's signed-in user (com.lorlenix.sdk.api, a sign-in service that is not rebuilt here). */
package com.lorlenix.sdk.api.info;

public class WyUserInfo {
    private final String uid;
    private final String token;

    public WyUserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
