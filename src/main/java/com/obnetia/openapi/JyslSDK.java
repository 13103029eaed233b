/*
 * A process-wide facade the game calls. It loads the assets config, instantiates the channel user
 * and pay plugins from class names in that config, and forwards login, payment, role, update and
 * lifecycle calls to them. attachBaseContext must run first, since it stores the application and
 * creates the plugins that every forwarding method dereferences. init then stores the activity
 * that openPrivacyPolicy starts from, and role calls place their parameter in PrileLorConfig
 * before notifying the plugin.
 */
package com.obnetia.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnetia.framework.DcInit;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.callback.IShowLogoCallBack;
import com.obnetia.framework.plugin.IPayPlugin;
import com.obnetia.framework.plugin.IUserPlugin;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;

/**
 * 游戏调用的 SDK 入口：把每个调用交给配置里指定的渠道用户插件与支付插件
 */
public class JyslSDK {
    private static final String TAG = "JyslSDK";
    private static final JyslSDK instance = new JyslSDK();

    private DcResultCallback resultCallback;
    /**
     * Set by init and used by openPrivacyPolicy; showLogo takes its own activity argument instead.
     */
    private Activity activity;
    /**
     * Set by attachBaseContext; DcDeviceUtil reads its preferences through this Application.
     */
    private Application application;
    private IUserPlugin userPlugin;
    private IPayPlugin payPlugin;

    public static JyslSDK getInstance() {
        return instance;
    }

    public void setResultCallback(DcResultCallback callback) {
        this.resultCallback = callback;
    }

    public DcResultCallback getResultCallback() {
        return resultCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public IUserPlugin getUserPlugin() {
        return userPlugin;
    }

    /**
     * 读取配置，按类名创建渠道的用户插件（USER_PLUGIN）与支付插件（PAY_PLUGIN）
     */
    public void attachBaseContext(Context base, Application application) {
        // Stored before plugin creation, so getApplication returns it even if creation fails.
        this.application = application;
        // The config has to be loaded before newPlugin runs, because newPlugin reads the class
        // names from it.
        PlatformConfig.getInstance().load(base);
        try {
            // If USER_PLUGIN succeeds but PAY_PLUGIN fails, userPlugin stays assigned while
            // payPlugin keeps its previous value, which starts as null.
            userPlugin = (IUserPlugin) newPlugin("USER_PLUGIN");
            payPlugin = (IPayPlugin) newPlugin("PAY_PLUGIN");
        } catch (Exception e) {
            DcLogUtil.e(TAG, "create plugin fail: " + e);
            // On failure the user plugin's attachBaseContext is skipped.
            return;
        }
        userPlugin.attachBaseContext(base);
    }

    private Object newPlugin(String key) throws Exception {
        // Uses the no-argument constructor. A missing key gives an empty class name. Lookup or
        // construction errors, and the cast in the caller, all land in the catch in
        // attachBaseContext.
        return Class.forName(PlatformConfig.getInstance().getData(key, "")).getDeclaredConstructor().newInstance();
    }

    public void applicationOnCreate(Context context, Application application) {
        // Only the context is forwarded; the application argument is not used here.
        userPlugin.applicationOnCreate(context);
    }

    public void init(Activity activity) {
        // Stored before IninSDK runs, so plugin code can already reach the activity through
        // getActivity.
        this.activity = activity;
        userPlugin.IninSDK();
    }

    public void login() {
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void pay(DcPayParam param) {
        payPlugin.pay(param);
    }

    public void createRole(DcRoleParam param) {
        // The role is written to a static field before the plugin call, so it is already set when
        // createRole runs; enterGame and roleUpLevel follow the same order with their own fields.
        PrileLorConfig.onCreateRoleInfo = param;
        userPlugin.createRole();
    }

    public void enterGame(DcRoleParam param) {
        PrileLorConfig.onEnterRoleInfo = param;
        userPlugin.enterGame();
    }

    public void roleUpLevel(DcRoleParam param) {
        PrileLorConfig.onLevelUpRoleInfo = param;
        userPlugin.roleUpLevel();
    }

    public void CheckUpdateStart(DcRoleParam param) {
        // The role argument is accepted but not passed on, here and in CheckUpdateFinish and
        // ClickEnterGameButton.
        userPlugin.CheckUpdateStart();
    }

    public void CheckUpdateFinish(DcRoleParam param) {
        userPlugin.CheckUpdateFinish();
    }

    public void ClickEnterGameButton(DcRoleParam param) {
        userPlugin.ClickEnterGameButton();
    }

    public String getGameId() {
        // Both this value and getGamePkg come from the loaded config, and fall back to an empty
        // string when the key is absent.
        return PlatformConfig.getInstance().getData("JYSL_GAMEID", "");
    }

    public String getGamePkg() {
        return PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");
    }

    /**
     * 用浏览器打开配置里的隐私政策页面（PRIVACY_POLICY_URL）
     */
    public void openPrivacyPolicy() {
        String url = PlatformConfig.getInstance().getData("PRIVACY_POLICY_URL", "");
        DcLogUtil.d(TAG, "openPrivacyPolicy " + url);
        // Starts from the activity stored by init, so init must have run first.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 在页面上盖一层名为 name 的图片，millis 毫秒后移除并回调 onFinished
     */
    public void showLogo(Activity activity, final String name, long millis, final IShowLogoCallBack callBack) {
        final ImageView logo = new ImageView(activity);
        // Resolves name at runtime to a drawable id in this app's package.
        logo.setImageResource(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added on top of the current content at full width and height, so it covers the screen
        // until removed.
        activity.addContentView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DcLogUtil.d(TAG, "showLogo " + name + " for " + millis + " ms");
        // Runs on the main looper after millis; for example, 2000 keeps the logo visible for two
        // seconds before removal and the callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) logo.getParent()).removeView(logo);
                DcLogUtil.d(TAG, "showLogo " + name + " finished");
                // The callback runs after the logo is removed, and always receives 0 as its second
                // argument.
                callBack.onFinished(name, 0);
            }
        }, millis);
    }

    public void onCreate(Bundle savedInstanceState) {
        userPlugin.onCreate(savedInstanceState);
    }

    public void onStart() {
        userPlugin.onStart();
    }

    public void onPause() {
        userPlugin.onPause();
    }

    public void onResume() {
        userPlugin.onResume();
    }

    public void onNewIntent(Intent intent) {
        userPlugin.onNewIntent(intent);
    }

    public void onStop() {
        userPlugin.onStop();
    }

    public void onDestroy() {
        userPlugin.onDestroy();
    }

    public void onRestart() {
        userPlugin.onRestart();
    }

    public void onSaveInstanceState(Bundle outState) {
        userPlugin.onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        userPlugin.onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        userPlugin.onWindowFocusChanged(hasFocus);
    }

    public boolean onBackPressed() {
        // The plugin's answer is returned as is.
        return userPlugin.onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userPlugin.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        userPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
