/*
 * Wraps one Java-WebSocket client per connection attempt and passes its events to every registered
 * SocketListener, either on the socket's callback thread or posted to the main thread. start
 * creates and connects a new client unless one is open or still connecting. A remote close can
 * schedule start again, and destroy stops all later starts. A failed send is reported to listeners
 * as an ErrorResponse instead of being thrown.
 */
package com.prilelor.gameapi.util.websocket;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.util.DcLogUtil;
import com.prilelor.gameapi.util.websocket.response.ErrorResponse;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.java_websocket.WebSocket;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 一条 websocket 连接：连接、发送、断开与销毁，把事件交给各个 SocketListener
 */
public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private final WebSocketSetting setting;
    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or cleared on other
     * threads.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;
    /**
     * Once destroy sets this, start returns at once, including reconnects that were already
     * posted.
     */
    private boolean destroyed;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    WebSocketSetting getSetting() {
        return setting;
    }

    /**
     * 没有连接（或正在连接）时发起连接；销毁后不再连接
     */
    public synchronized void start() {
        // NOT_YET_CONNECTED covers a client whose handshake is still running, so a second start
        // does not open a parallel socket; a closed client falls through and is replaced.
        if (destroyed || (client != null && (client.isOpen() || client.getReadyState() == ReadyState.NOT_YET_CONNECTED))) {
            return;
        }
        // A new Client per attempt, so its opened flag and stored error start out clear.
        client = new Client(URI.create(setting.getConnectUrl()));
        // Seconds, per the setting, handed to the library's lost-connection check.
        client.setConnectionLostTimeout(setting.getConnectionLostTimeout());
        client.connect();
    }

    public void addListener(SocketListener listener) {
        // A listener already present by equals is not added again, so it gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    public void send(String text) {
        try {
            // Having no client yet is handled like the library's not-connected exception, which
            // client.send also raises when the socket is not open.
            if (client == null) {
                throw new WebsocketNotConnectedException();
            }
            client.send(text);
        } catch (WebsocketNotConnectedException e) {
            // The unsent text is handed back to listeners instead of the exception.
            final ErrorResponse error = new ErrorResponse(text);
            dispatch(listener -> listener.onSendDataError(error));
        }
    }

    public synchronized void disConnect() {
        if (client != null) {
            // A locally requested close reports remote as false, so onClose schedules no
            // reconnect.
            client.close();
        }
    }

    public synchronized void destroy() {
        // Set before closing, so a reconnect already posted to the handler finds it and does
        // nothing.
        destroyed = true;
        disConnect();
        listeners.clear();
    }

    private void dispatch(final Consumer<SocketListener> call) {
        Runnable run = () -> {
            for (SocketListener listener : listeners) {
                call.accept(listener);
            }
        };
        // true runs listeners on whichever thread raised the event; false posts them to the main
        // looper, and then the list is read when the post runs.
        if (setting.isProcessDataOnBackground()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private class Client extends WebSocketClient {
        /**
         * Tells a drop after a successful open apart from a connection that never opened.
         */
        private boolean opened;
        private Exception error;

        Client(URI uri) {
            // No extra headers; the connect timeout comes from the setting, in milliseconds.
            super(uri, new Draft_6455(), null, setting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            dispatch(SocketListener::onConnected);
        }

        @Override
        public void onMessage(String message) {
            dispatch(listener -> listener.onMessage(message, null));
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            dispatch(listener -> listener.onMessage(bytes, null));
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            // super keeps the library's own ping handling before listeners are told.
            super.onWebsocketPing(conn, f);
            dispatch(listener -> listener.onPing(f));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            dispatch(listener -> listener.onPong(f));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            DcLogUtil.d(TAG, "closed " + code + " " + reason + " remote=" + remote);
            if (opened) {
                dispatch(SocketListener::onDisconnect);
            } else {
                // Prefers the exception recorded by onError; without one, the close reason becomes
                // the cause.
                final Throwable cause = error != null ? error : new IllegalStateException(reason);
                dispatch(listener -> listener.onConnectFailed(cause));
            }
            // 远端断开时，按重连间隔（秒）再连
            if (remote && setting.getReconnectFrequency() > 0) {
                // For example, a frequency of 5 posts start 5000 ms later on the main thread,
                // where start re-checks destroyed and the current client.
                mainHandler.postDelayed(WebSocketManager.this::start, setting.getReconnectFrequency() * 1000L);
            }
        }

        @Override
        public void onError(Exception ex) {
            // Only recorded here; onClose reports it if the connection had not opened yet.
            error = ex;
            DcLogUtil.e(TAG, "error: " + ex);
        }
    }
}
