/*
 * Checks the anti-addiction socket client against a local server on port 18931. Before each test
 * the demo is launched and logged in, the server's received messages are cleared, and the socket
 * connects; setup then waits until two messages have arrived. The tests then disconnect,
 * reconnect, send while offline or tear down. They judge the outcome by how many messages the
 * server holds and by whether the shared WebSocketHandler manager is connected. await and
 * DemoRun.settle drive Robolectric's main looper so that callbacks posted there run.
 */
package com.prilelor.gameapi.util.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.obnetia.framework.PrileLorConfig;
import com.prilelor.gameapi.util.websocket.response.ErrorResponse;
import com.prilelor.server.AntiAddictionServer;
import com.telnero.gamedemo.DemoRun;
import com.telnero.gamedemo.JyslSdk_Game_Activity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocKetUtilsTest {
    /**
     * JUnit builds one instance per test, so a server is started for every test; its received list
     * holds each JSON message the client sent.
     */
    private final AntiAddictionServer server = AntiAddictionServer.start(18931);
    private JyslSdk_Game_Activity activity;
    private SocKetUtils socket;

    @Before
    public void loginAndConnect() throws Exception {
        activity = DemoRun.launch();
        DemoRun.tap(activity, "login");
        // Cleared after the login so that every count asserted below covers only messages from
        // this socket's own connections.
        server.received.clear();
        socket = new SocKetUtils(activity);
        socket.Conncon();
        // Each Conncon is expected to deliver two messages, which is why the count is 2 here and 4
        // after a second connection.
        await(() -> server.received.size() == 2);
    }

    @After
    public void tearDown() {
        socket.onDestroy();
    }

    /**
     * Polls for up to 10 seconds and fails the test once that deadline passes; each miss runs
     * settle, which waits for a full second of main-looper quiet, so every round takes at least
     * one second.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            DemoRun.settle();
        }
    }

    @Test
    public void connconReportsThePlayerAndResendsOnState0() throws Exception {
        // Both messages from the setup connection must carry the logged-in uid, the demo's game
        // and partner settings and a non-empty uuid.
        for (JSONObject identity : server.received) {
            assertEquals(PrileLorConfig.sUid, identity.getString("uid"));
            assertEquals("1001", identity.getString("game_id"));
            assertEquals("com.telnero.gamedemo", identity.getString("game_pkg"));
            assertEquals("301", identity.getString("partner_id"));
            assertFalse(identity.getString("uuid").isEmpty());
        }
        WebSocketManager manager = WebSocketHandler.getDefault();
        socket.disConnect();
        await(() -> !manager.isConnected());
        socket.Conncon();
        await(() -> server.received.size() == 4);
        DemoRun.settle();
        // Reconnecting must reuse the same default manager, and after the extra settle no third
        // pair of messages may have arrived.
        assertSame(manager, WebSocketHandler.getDefault());
        assertEquals(4, server.received.size());
    }

    @Test
    public void sendWhileDisconnectedFailsAndNetworkBackReconnects() {
        final List<ErrorResponse> errors = new ArrayList<>();
        // A dynamic proxy stands in for a full SocketListener and records only the onSendDataError
        // reports.
        WebSocketHandler.getDefault().addListener((SocketListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SocketListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSendDataError")) {
                        errors.add((ErrorResponse) args[0]);
                    }
                    // equals answers by identity so the handler can match this listener again;
                    // every other method returns null.
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                }));
        socket.disConnect();
        await(() -> !WebSocketHandler.getDefault().isConnected());
        WebSocketHandler.getDefault().send("hello");
        // No settle runs before this check, so the error must be reported during send itself.
        assertEquals("hello", errors.get(0).getRequestText());
        // A connectivity-change broadcast alone must bring the connection back, which shows as two
        // more messages.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> server.received.size() == 4);
    }

    @Test
    public void disConnectClosesAndOnDestroyTearsDown() {
        WebSocketManager manager = WebSocketHandler.getDefault();
        assertTrue(manager.isConnected());
        socket.disConnect();
        await(() -> !manager.isConnected());
        // After onDestroy, Conncon must not connect again: the manager stays down and the count
        // stays at the two messages from setup.
        socket.onDestroy();
        socket.Conncon();
        DemoRun.settle();
        assertFalse(manager.isConnected());
        assertEquals(2, server.received.size());
    }
}
