/* Stand-in for the channel SDK's exit listener (com.lorlenix.sdk.api, not rebuilt here). */
package com.lorlenix.sdk.api.listener;

public interface OnExitListener {
    void onExit();
}
