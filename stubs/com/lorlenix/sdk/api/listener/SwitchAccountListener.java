/* Stand-in for the channel SDK's channel-side logout listener (com.lorlenix.sdk.api, not rebuilt here). */
package com.lorlenix.sdk.api.listener;

public interface SwitchAccountListener {
    void onLogout();
}
