package com.telnero.gamedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.chuanglan.shanyan_sdk.a.a_2;
import com.chuanglan.shanyan_sdk.d.AuthCallbackImpl;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.ui.usercenter.CenterDialogController;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;
import com.lorlenix.sdk.ui.usercenter.TestEnv.TestDialogFrame;
import com.lorlenix.sdk.utils.ScreenUtils;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.DcStatisticsPlugin;
import com.obnetia.server.SdkServer;
import com.prilelor.gameapi.util.websocket.SocKetUtils;
import com.prilelor.server.AntiAddictionServer;
import com.prilelor.xianxian.plugin.ProxyPayPlugin;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the demo under Robolectric for the start and the tests: launches it, takes steps, waits for the SDK. */
public final class DemoRun {
    /** The port of the SDK server stand-in, as SDK_SERVER in the SDK settings names it. */
    static final int SERVER_PORT = 18930;

    /**
     * Starts the SDK server on every launch. The activity runs through its setup, then the looper
     * is settled so the init answers have come in.
     */
    public static JyslSdk_Game_Activity launch() throws IOException {
        SdkServer.start(SERVER_PORT);
        JyslSdk_Game_Activity activity = Robolectric.buildActivity(JyslSdk_Game_Activity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until it has been idle for a while, so answers from the server have come in. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The quiet timer restarts whenever tasks ran, so this returns only after 1 s with nothing
        // due. Tasks at 0 ms and 300 ms end it near 1300 ms. A looper that is never idle keeps it
        // looping forever.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            } else {
                try {
                    // Sleeping lets other threads, such as server answers, post to the main
                    // looper.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // The interruption is wrapped unchecked so callers need no throws clause.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void tap(JyslSdk_Game_Activity activity, String id) {
        // The id is looked up by its resource name, e.g. "login" for R.id.login.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        settle();
    }

    /** Taps the item with that label in the dialog on screen. */
    static void choose(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The label must match an item exactly. One not in the list gives index -1.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(label));
        settle();
    }

    static void levelEvent(String jsonData) {
        // jsonData is URI-encoded so its quotes cannot end the outer JSON string: {"guanqia":3}
        // becomes %7B%22guanqia%22%3A3%7D.
        DcStatisticsPlugin.getInstance().logAction("{\"eventType\":\"LEVELSEVENT\",\"jsonData\":\"" + Uri.encode(jsonData) + "\"}");
        settle();
    }

    /** Asks the server for an order of that price, as pay does, and reports its payment with notiServer. */
    static DcPayParam notiServer(float price, boolean issued) {
        final DcPayParam param = new DcPayParam();
        param.setPrice(price);
        // The current millis make the cp bill unique, except for two calls in the same
        // millisecond.
        param.setCpBill("cp" + System.currentTimeMillis());
        ProxyPayPlugin.payOrderId(null, PrileLorConfig.sNewUid, param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // If the server refuses, this never runs and the order id stays as DcPayParam left
                // it.
                param.setOrderID(data.optString("orderId"));
            }

            @Override
            public void onFaile(String errorResponse) {
            }
        });
        // The order id arrives asynchronously, so the settle must come before notiServer reads it.
        settle();
        // An unissued order reports an id the server never gave, "unknown" plus the cp bill, e.g.
        // "unknowncp" followed by the millis.
        ProxyPayPlugin.notiServer(param, PrileLorConfig.sAccount, issued ? param.getOrderID() : "unknown" + param.getCpBill(), "", "", "");
        settle();
        return param;
    }

    /** One step of the start: a button's id, an item of the dialog on screen, back, channelLogout, levelEvent, notiServer,
     * Conncon or disConnect (the anti-addiction socket), tapBall, closeSidebar, redPacket, testBanner or notch
     * (the channel UI), or oneClickLogin (the one-click login SDK's part). After it, what is on screen over the game. */
    static void step(JyslSdk_Game_Activity activity, String step) {
        System.out.println("== " + step);
        if (step.equals("back")) {
            activity.onBackPressed();
            System.out.println("activity finishing: " + activity.isFinishing());
        } else if (step.equals("channelLogout")) {
            WySDK.channelLogout();
        } else if (step.equals("Conncon")) {
            // launch starts only the SDK server, so this step starts the anti-addiction server
            // itself before connecting.
            AntiAddictionServer.start(18931);
            SocKetUtils.getInstance(activity).Conncon();
        } else if (step.equals("disConnect")) {
            SocKetUtils.getInstance(activity).disConnect();
        } else if (step.equals("tapBall")) {
            CenterDialogController.getInstance().getView().getView().performClick();
        } else if (step.equals("closeSidebar")) {
            CenterMagnetView.removeSidebar();
        } else if (step.equals("redPacket")) {
            JyslSDK.getInstance().getUserPlugin().OpenRedPacket();
        } else if (step.equals("testBanner")) {
            TestDialogFrame.showDialog(activity, "0");
        } else if (step.equals("notch")) {
            System.out.println("hasNotch: " + ScreenUtils.hasNotch(activity));
        } else if (step.equals("oneClickLogin")) {
            AuthCallbackImpl auth = new AuthCallbackImpl();
            long now = SystemClock.uptimeMillis();
            // The last three arguments are the phone-info time of 30 ms, a method start 20 ms ago
            // and an event 50 ms ago.
            auth.authSuccessed(1, 1000, "token", "LoginActivity", 0, "CMCC", 30, now - 20, now - 50);
            System.out.println("a_2.m: " + a_2.m.get());
            auth.authFailed(2, 1011, "cancelled", "LoginActivity", 0, "CMCC", 30, now - 20, now - 50);
            System.out.println("a_2.m: " + a_2.m.get());
        } else if (step.equals("notiServer")) {
            notiServer(6, true);
        } else if (step.equals("levelEvent")) {
            levelEvent("{\"guanqia\":3}");
        } else if (activity.getResources().getIdentifier(step, "id", activity.getPackageName()) != 0) {
            tap(activity, step);
        } else {
            choose(step);
        }
        settle();
        // settle only runs tasks due now. This also runs delayed ones, such as the logo's removal,
        // before the screen is listed.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        StringBuilder screen = new StringBuilder("screen:");
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            screen.append(' ').append(fragment.getClass().getSimpleName());
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Starts at 1 to skip the game's own layout, so only views added over it are listed.
        for (int i = 1; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            screen.append(' ').append(view.getClass().getSimpleName()).append(view.isShown() ? "" : "(hidden)");
        }
        System.out.println(screen);
    }
}
