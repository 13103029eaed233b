/*
 * Stand-in for the game's anti-addiction websocket server (a game's server, not rebuilt here), on
 * Java-WebSocket's server. It answers each identity payload with a state: 0 the first time a connection
 * shows a device (asking for the identity again), 1 after that. It keeps what it received.
 */
package com.prilelor.server;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

public class AntiAddictionServer extends WebSocketServer {
    private static AntiAddictionServer running;
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();

    private AntiAddictionServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setDaemon(true);
    }

    public static synchronized AntiAddictionServer start(int port) {
        if (running == null) {
            running = new AntiAddictionServer(port);
            running.start();
        }
        return running;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new HashSet<String>());
        System.out.println("AntiAddictionServer: open " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("AntiAddictionServer: got " + message);
        int state;
        try {
            JSONObject identity = new JSONObject(message);
            received.add(identity);
            Set<String> devices = conn.getAttachment();
            state = devices.add(identity.optString("uuid")) ? 0 : 1;
        } catch (Exception e) {
            state = -1;
        }
        conn.send("{\"state\":" + state + "}");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("AntiAddictionServer: closed " + code);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("AntiAddictionServer: error " + ex);
    }

    @Override
    public void onStart() {
        System.out.println("AntiAddictionServer: listening on " + getAddress());
    }
}
