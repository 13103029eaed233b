/*
 * Keeps one process-wide default WebSocketManager. Once registered, a connectivity receiver calls
 * start on that manager whenever a network becomes connected and the manager's setting allows it.
 * Each init call replaces the default with a new manager.
 */
package com.prilelor.gameapi.util.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 持有默认连接，并在网络恢复时按设置重新连接
 */
public class WebSocketHandler {
    private static WebSocketManager defaultManager;
    private static Context receiverContext;

    public static WebSocketManager init(WebSocketSetting setting) {
        defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }

    public static WebSocketManager getDefault() {
        return defaultManager;
    }

    public static void registerNetworkChangedReceiver(Context context) {
        // Registers once per application context: a null context is ignored, and a repeat call
        // with the same application does nothing.
        if (context == null || context.getApplicationContext() == receiverContext) {
            return;
        }
        receiverContext = context.getApplicationContext();
        receiverContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                // defaultManager is read when each broadcast arrives, so a manager set by a later
                // init is the one restarted; start itself ignores the call while a connection is
                // open or pending.
                if (network != null && network.isConnected() && defaultManager != null
                        && defaultManager.getSetting().isReconnectWithNetworkChanged()) {
                    defaultManager.start();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
