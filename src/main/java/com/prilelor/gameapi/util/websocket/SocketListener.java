/*
 * Events a WebSocketManager delivers to its listeners. onConnectFailed fires when a socket closes
 * without ever opening, and onDisconnect fires when it closes after opening. The manager passes
 * null as the data argument of both onMessage forms.
 */
package com.prilelor.gameapi.util.websocket;

import com.prilelor.gameapi.util.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

/**
 * 连接事件回调
 */
public interface SocketListener {
    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);

    void onPing(Framedata framedata);

    void onPong(Framedata framedata);
}
