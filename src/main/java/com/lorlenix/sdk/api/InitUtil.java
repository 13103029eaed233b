package com.lorlenix.sdk.api;

/**
 * 渠道 SDK 的开关
 */
public class InitUtil {
    /** 登录后是否显示悬浮球；侧边栏打开时为 false */
    public static boolean isShowCenterBall = true;
}
