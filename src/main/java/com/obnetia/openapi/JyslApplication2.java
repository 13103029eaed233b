/*
 * Application base class that hands the two earliest lifecycle points to the JyslSDK singleton,
 * each after the framework's super call.
 */
package com.obnetia.openapi;

import android.app.Application;
import android.content.Context;

/**
 * 说明:
 * 融合页面application要继承的基类
 * 项目的 application必须继承 此类
 */
public class JyslApplication2 extends Application {

    /**
     * 在 attach 之前回调这个方法
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so this Application already has its base context when the SDK
        // receives it.
        JyslSDK.getInstance().attachBaseContext(base, this);
    }

    /**
     * 游戏 Application 必须调用此方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK receives both the application context and this instance.
        JyslSDK.getInstance().applicationOnCreate(getApplicationContext(), this);
    }

}
