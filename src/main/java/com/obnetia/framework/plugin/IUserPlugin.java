/*
 * Declares the callbacks a channel user plugin must implement. JyslSDK creates a single instance
 * from the USER_PLUGIN class name in the assets config, then forwards account, role, update-check
 * and activity lifecycle calls to it. A subclass therefore needs a no-argument constructor that
 * reflection can reach.
 */
package com.obnetia.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 渠道用户插件：框架把帐号、角色与生命周期调用交给它
 */
public abstract class IUserPlugin {
    /**
     * Reached through JyslSDK.applicationOnCreate, which only works after
     * JyslSDK.attachBaseContext has created this plugin.
     */
    public abstract void applicationOnCreate(Context context);

    /**
     * Called from JyslSDK.init after the activity is stored, so JyslSDK.getActivity already
     * returns it during this call.
     */
    public abstract void IninSDK();

    public abstract void initChannelSDK();

    public abstract void attachBaseContext(Context baseContext);

    public abstract void initPushSDK(Context applicationContext);

    public abstract void login();

    public abstract void logout();

    public abstract void createRole();

    public abstract void enterGame();

    public abstract void roleUpLevel();

    /**
     * JyslSDK has no wrapper for this method; callers reach it through JyslSDK.getUserPlugin().
     */
    public abstract void OpenRedPacket();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent i);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onNewIntent(Intent intent);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onSaveInstanceState(Bundle outState);

    /**
     * Whatever this returns is passed back unchanged by JyslSDK.onBackPressed.
     */
    public abstract boolean onBackPressed();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void openIdCheck();

    public abstract void getCertificationInfo();

    public abstract void showFloat();

    public abstract void closeFloat();

    public abstract void arriveRole();

    public abstract void showMarqueeView(JSONObject data);

    public abstract void CheckUpdateStart();

    public abstract void CheckUpdateFinish();

    public abstract void ClickEnterGameButton();

    public abstract void showTips(boolean shown);
}
