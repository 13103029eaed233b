/*
 * Plain bean of connection options, read by WebSocketManager and WebSocketHandler. Fields left
 * unset stay null, 0 or false, so a default setting never reconnects and delivers callbacks on the
 * main thread.
 */
package com.prilelor.gameapi.util.websocket;

/**
 * 连接设置：地址、连接超时（毫秒）、心跳超时（秒）、远端断开后的重连间隔（秒）、回调线程与网络恢复时是否重连
 */
public class WebSocketSetting {
    private String connectUrl;
    /**
     * Milliseconds, passed to the client constructor.
     */
    private int connectTimeout;
    /**
     * Seconds, passed to setConnectionLostTimeout on each new client.
     */
    private int connectionLostTimeout;
    /**
     * Used only after a remote close; 0 or less disables that reconnect.
     */
    private int reconnectFrequency;
    /**
     * true delivers listener callbacks on the socket thread; false posts them to the main thread.
     */
    private boolean processDataOnBackground;
    /**
     * Checked by the connectivity receiver in WebSocketHandler before it calls start.
     */
    private boolean reconnectWithNetworkChanged;

    public String getConnectUrl() { return connectUrl; }
    public void setConnectUrl(String connectUrl) { this.connectUrl = connectUrl; }
    public int getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
    public int getConnectionLostTimeout() { return connectionLostTimeout; }
    public void setConnectionLostTimeout(int connectionLostTimeout) { this.connectionLostTimeout = connectionLostTimeout; }
    public int getReconnectFrequency() { return reconnectFrequency; }
    public void setReconnectFrequency(int reconnectFrequency) { this.reconnectFrequency = reconnectFrequency; }
    public boolean isProcessDataOnBackground() { return processDataOnBackground; }
    public void setProcessDataOnBackground(boolean processDataOnBackground) { this.processDataOnBackground = processDataOnBackground; }
    public boolean isReconnectWithNetworkChanged() { return reconnectWithNetworkChanged; }
    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) { this.reconnectWithNetworkChanged = reconnectWithNetworkChanged; }
}
