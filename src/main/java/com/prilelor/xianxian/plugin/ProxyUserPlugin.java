/*
 * Adapts the framework's IUserPlugin hooks to the ProxyPluginSDK singleton. Account actions (init,
 * login, logout, role events) and Activity lifecycle callbacks are forwarded one to one, while the
 * remaining hooks are empty and do nothing.
 */
package com.prilelor.xianxian.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.plugin.IUserPlugin;
import com.prilelor.xianxian.ProxyPluginSDK;

import org.json.JSONObject;

/**
 * Holds no state of its own; every forwarded call goes through ProxyPluginSDK.getInstance(), so
 * behaviour depends wholly on that singleton.
 */
public class ProxyUserPlugin extends IUserPlugin {


    @Override
    public void applicationOnCreate(Context context) {

        // Passes the Context straight through; this adapter keeps no reference to it.
        ProxyPluginSDK.getInstance().applicationOnCreate(context);
    }

    @Override
    public void IninSDK() {
        // IninSDK and initChannelSDK map to two separate SDK calls, initsdk and initChannelSDK;
        // this class imposes no order between them.
        ProxyPluginSDK.getInstance().initsdk();
    }

    @Override
    public void initChannelSDK() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    /**
     * Left empty, as are initPushSDK, onSaveInstanceState and onWindowFocusChanged, so the SDK
     * never receives these events through this adapter.
     */
    @Override
    public void attachBaseContext(Context baseContext) {

    }

    @Override
    public void initPushSDK(Context applicationContext) {

    }

    @Override
    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    @Override
    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    @Override
    public void createRole() {
        ProxyPluginSDK.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        ProxyPluginSDK.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    @Override
    public void OpenRedPacket() {
        // The framework's OpenRedPacket hook is routed to the SDK's openRedPack.
        ProxyPluginSDK.getInstance().openRedPack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Every activity result is forwarded unfiltered, whatever its requestCode.
        ProxyPluginSDK.getInstance().onActivityResult(requestCode,resultCode,i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns the SDK's answer unchanged, so whether the back press counts as handled is
        // decided there.
        return ProxyPluginSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ProxyPluginSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ProxyPluginSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * This hook and all below it are empty, so ID checks, floating views, the marquee, update
     * checks, the enter-button report and tips requests are silently ignored.
     */
    @Override
    public void openIdCheck() {

    }

    @Override
    public void getCertificationInfo() {

    }

    @Override
    public void showFloat() {

    }

    @Override
    public void closeFloat() {

    }

    @Override
    public void arriveRole() {

    }

    @Override
    public void showMarqueeView(JSONObject data) {

    }

    @Override
    public void CheckUpdateStart() {

    }

    @Override
    public void CheckUpdateFinish() {

    }

    @Override
    public void ClickEnterGameButton() {

    }

    @Override
    public void showTips(boolean shown) {

    }

}
