/*
 * Stand-in for the channel SDK client (com.lorlenix.sdk.api.WySDK), a sign-in and billing service that is
 * not rebuilt here. init succeeds; login signs in a local guest account; pay answers unpaid unless a test
 * has called setPaid(true); role reports, exit and lifecycle calls are written to the log. It hands the
 * project's channel UI its host: onCreate sets WyMiddle.mainActivity, a sign-in shows the user-centre ball,
 * logout hides it, and openUserCenterSidebar opens the sidebar.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lorlenix.sdk.api.info.WyPayInfo;
import com.lorlenix.sdk.api.info.WyRoleInfo;
import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.api.listener.OnExitListener;
import com.lorlenix.sdk.api.listener.SwitchAccountListener;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;

import java.util.UUID;

public class WySDK {
    private static final String TAG = "WySDK";
    private static final String guestUid = "guest" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000);
    private static SwitchAccountListener switchAccountListener;
    private static WyUserInfo user;
    private static boolean paid;

    /** Only a test's own call sets the billing stand-in paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
        WyMiddle.mainActivity = activity;
    }

    public static void init(String appId, Activity activity, boolean landscape, CallBackListener<String> listener) {
        Log.d(TAG, "init appId=" + appId);
        listener.onSuccess("init success");
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public static void login(Activity activity, CallBackListener<WyUserInfo> listener) {
        user = new WyUserInfo(guestUid, UUID.randomUUID().toString().replace("-", ""));
        Log.d(TAG, "login guest uid=" + user.getUid());
        if (InitUtil.isShowCenterBall) {
            WyMiddle.showCenterBall();
        }
        listener.onSuccess(user);
    }

    public static void logout(Activity activity) {
        Log.d(TAG, "logout " + (user == null ? "" : user.getUid()));
        user = null;
        WyMiddle.hideCenterBall();
    }

    /** The logout that the channel's user centre starts: the game hears it through the switch-account listener. */
    public static void channelLogout() {
        logout(null);
        if (switchAccountListener != null) {
            switchAccountListener.onLogout();
        }
    }

    public static void pay(Activity activity, WyPayInfo payInfo, CallBackListener<String> listener) {
        Log.d(TAG, "pay " + payInfo + " paid=" + paid);
        if (paid) {
            listener.onSuccess("paid");
        } else {
            listener.onFail("unpaid");
        }
    }

    public static void createRoleInfo(WyRoleInfo roleInfo) {
        Log.d(TAG, "createRoleInfo " + roleInfo);
    }

    public static void enterGame(WyRoleInfo roleInfo) {
        Log.d(TAG, "enterGame " + roleInfo);
    }

    public static void commitRoleInfo(WyRoleInfo roleInfo) {
        Log.d(TAG, "commitRoleInfo " + roleInfo);
    }

    public static void openUserCenterSidebar(String page) {
        Log.d(TAG, "openUserCenterSidebar " + page);
        CenterMagnetView.showSidebar("", page);
    }

    public static void exit(Activity activity, OnExitListener listener) {
        Log.d(TAG, "exit confirmed");
        listener.onExit();
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
