package com.obnetia.framework.callback;

/**
 * 闪屏 LOGO 显示结束回调
 */
public interface IShowLogoCallBack {
    void onFinished(String actionName, int switchtype);
}
