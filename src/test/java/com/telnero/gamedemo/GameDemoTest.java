package com.telnero.gamedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlenix.sdk.api.WySDK;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.openapi.JyslSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConsoleToast.class)
public class GameDemoTest {
    private JyslSdk_Game_Activity activity;
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // The toast list is static and outlives a test, so it is cleared first; index 0 is then
        // the toast shown at launch.
        ConsoleToast.shown.clear();
        // The stub's paid flag is static too; without this reset, a test that set it would make
        // later payments succeed.
        WySDK.setPaid(false);
        activity = DemoRun.launch();
        final DcResultCallback game = JyslSDK.getInstance().getResultCallback();
        // Forwarding to the game's callback keeps the demo's own toasts and follow-up actions;
        // codes and results stay index-aligned.
        JyslSDK.getInstance().setResultCallback((code, msg) -> {
            codes.add(code);
            results.add(msg);
            game.onResult(code, msg);
        });
    }

    /**
     * Joins every message logged under the WySDK tag, one per line, so tests can search it with
     * contains.
     */
    private String channelLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WySDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** Code 7 after a login hands the game the logged-in uid and account. */
    private void assertLogoutCarriesTheUser() throws Exception {
        // results[0] is the login and results[1] the logout. For userid guest42 the expected text
        // is {"uid":"guest42","account":"guest42"}, compared as a whole string, so key order
        // matters.
        String userId = results.get(0).getString("userid");
        assertEquals("{\"uid\":\"" + userId + "\",\"account\":\"" + userId + "\"}", results.get(1).toString());
    }

    /**
     * Throws IndexOutOfBoundsException when no toast has been shown.
     */
    private String lastToast() {
        return ConsoleToast.shown.get(ConsoleToast.shown.size() - 1);
    }

    @Test
    public void startInitsWithTheSettingsAndInitButtonInitsAgain() {
        // The launch toast is the success text followed by the settings as JSON; it must appear
        // exactly once, and tapping init adds exactly one more.
        String init = "初始化成功{\"game_id\":\"1001\",\"partner_id\":\"301\",\"channel_id\":\"3001\",\"game_pkg\":\"com.telnero.gamedemo\"}";
        assertEquals(List.of(init), ConsoleToast.shown);
        DemoRun.tap(activity, "init");
        assertEquals(List.of(init, init), ConsoleToast.shown);
    }

    @Test
    public void loginGivesServerUserAndOpensPrivacyPolicy() throws Exception {
        DemoRun.tap(activity, "login");
        assertEquals(List.of(3), codes);
        String userId = results.get(0).getString("userid");
        String token = results.get(0).getString("token");
        // Index 1 because index 0 holds the init toast from launch.
        assertTrue(ConsoleToast.shown.get(1).startsWith("登录成功:"));
        assertEquals("userid:" + userId + " token:" + token, lastToast());
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://127.0.0.1:18930/privacy", privacy.getDataString());
    }

    @Test
    public void failedVerificationOfANonH5GameReportsLoginFailure() throws Exception {
        // Changes the live settings through reflection: the game type becomes app, and the server
        // address points at port 1 so verification cannot reach it.
        Field data = PlatformConfig.class.getDeclaredField("data");
        data.setAccessible(true);
        Properties settings = (Properties) data.get(PlatformConfig.getInstance());
        settings.setProperty("Game_Type", "app");
        settings.setProperty("SDK_SERVER", "http://127.0.0.1:1");
        DemoRun.tap(activity, "login");
        assertEquals(List.of(4), codes);
        assertEquals("demo登录失败", lastToast());
    }

    @Test
    public void logoutReportsCode7AndReopensLogin() throws Exception {
        DemoRun.tap(activity, "login");
        DemoRun.tap(activity, "logout");
        // The second 3 comes from the login that logout reopens.
        assertEquals(List.of(3, 7, 3), codes);
        assertLogoutCarriesTheUser();
        assertTrue(ConsoleToast.shown.contains("退出登录"));
    }

    @Test
    public void channelSideLogoutReportsCode7AndReopensLogin() throws Exception {
        DemoRun.tap(activity, "login");
        WySDK.channelLogout();
        DemoRun.settle();
        assertEquals(List.of(3, 7, 3), codes);
        assertLogoutCarriesTheUser();
    }

    @Test
    public void payOrdersFromServerAndGoesToChannelBilling() throws Exception {
        DemoRun.tap(activity, "login");
        DemoRun.tap(activity, "pay");
        // Captures console output only while the order is made, to find the request carrying the
        // user id; finally restores the console even if choose throws.
        PrintStream console = System.out;
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        System.setOut(new PrintStream(server, true));
        try {
            DemoRun.choose("50元商品");
        } finally {
            System.setOut(console);
        }
        assertTrue(server.toString().contains("userID=" + results.get(0).getString("userid")));
        assertTrue(channelLog().contains("orderAmount=50.0, item=50元商品, itemId=50"));
        // The first attempt runs unpaid and is reported as code 11; the paid retry gives 9, hence
        // 3, 11, 9.
        assertEquals("支付失败", lastToast());
        WySDK.setPaid(true);
        DemoRun.choose("50元商品");
        assertTrue(lastToast().startsWith("支付成功"));
        assertEquals(List.of(3, 11, 9), codes);
    }

    @Test
    public void orderTheServerRefusesFailsWithCode11() {
        // No login is needed: a price of 0 is refused when the order number is requested, giving
        // code 11 and this msg.
        DcPayParam free = new DcPayParam();
        free.setPrice(0);
        JyslSDK.getInstance().pay(free);
        DemoRun.settle();
        assertEquals(List.of(11), codes);
        assertEquals("获取订单号失败", results.get(0).optString("msg"));
    }

    @Test
    public void roleReportsReachTheChannel() {
        DemoRun.tap(activity, "login");
        DemoRun.tap(activity, "createRole");
        DemoRun.tap(activity, "enterGame");
        DemoRun.tap(activity, "levelUpdate");
        // %d is the role level: 1 for createRole and enterGame, 2 after levelUpdate.
        String role = "gameServerId=3002, gameServerName=风雨服, roleLev=%d, roleName=风雨逍遥, roleId=1";
        String log = channelLog();
        assertTrue(log.contains("createRoleInfo WyRoleInfo{uid=guest"));
        assertTrue(log.contains(String.format(role, 1)));
        assertTrue(log.contains("enterGame WyRoleInfo{uid=guest"));
        assertTrue(log.contains("commitRoleInfo WyRoleInfo{uid=guest"));
        assertTrue(log.contains(String.format(role, 2)));
    }

    @Test
    public void levelEventReportsEnteredRoleWithGuanqia() {
        DemoRun.tap(activity, "enterGame");
        DemoRun.levelEvent("{\"guanqia\":3}");
        // The extend map carries guanqia from the event and an empty power.
        assertTrue(channelLog().contains("roleLev=1, roleName=风雨逍遥, roleId=1, extend={power=, guanqia=3}"));
    }

    @Test
    public void gameInfoLogsGameIdAndPackage() {
        DemoRun.tap(activity, "gameInfo");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("9130demo")) {
            // |= keeps the flag true once any line under the 9130demo tag matches.
            logged |= item.msg.equals("GameId:1001 GamePkg:com.telnero.gamedemo");
        }
        assertTrue(logged);
    }

    @Test
    public void logoShowsForItsFullTime() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        activity.findViewById(R.id.ShowLogo).performClick();
        // The logo is added as the newest child of the content view.
        assertTrue(content.getChildAt(views) instanceof ImageView);
        // At 2999 ms the logo is still shown; one more millisecond, 3000 in all, removes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(views + 1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void backRunsChannelExitAndFinishes() {
        // onResume was already logged during launch.
        assertTrue(channelLog().contains("onResume"));
        activity.onBackPressed();
        assertTrue(channelLog().contains("exit confirmed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notiServerReportsOnlyIssuedOrders() throws Exception {
        DemoRun.tap(activity, "login");
        // An issued order reports code 9 with the login's uid, the server's order id and the
        // amount 6.0.
        DcPayParam param = DemoRun.notiServer(6, true);
        assertEquals(List.of(3, 9), codes);
        assertEquals(results.get(0).getString("userid"), results.get(1).getString("uid"));
        assertEquals(param.getOrderID(), results.get(1).getString("orderNo"));
        assertEquals("6.0", results.get(1).getString("amount"));
        // With issued false, the order id sent is "unknown" plus the cp bill, and no further code
        // may arrive.
        DemoRun.notiServer(6, false);
        assertEquals(List.of(3, 9), codes);
        assertFalse(param.getOrderID().isEmpty());
    }
}
