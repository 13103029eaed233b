package com.lorlenix.sdk.ui.notch;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏相关操作类
 */
public interface NotchScreen {

    /**
     * 是否是刘海屏
     * @param activity Activity
     * @return boolean 是否是刘海屏，true ：是，false ：不是
     */
    boolean hasNotch(Activity activity);

    /**
     * 获取摄像头矩形区域，结果通过回调返回
     * @param activity Activity
     * @param callback 摄像头矩形区域的回调
     */
    void getRects(Activity activity, RectsCallback callback);

    /**
     * 回调方式的接口
     */
    interface RectsCallback {
        /**
         * list may be null when the rects cannot be read.
         */
        void onRects(List<Rect> list);
    }

    /**
     * 结果的封装类
     */
    class NotchInfo {
        /**
         * Set to true only together with a non-empty rects list; otherwise rects stays null.
         */
        public boolean hasNotch;//是否是刘海屏
        public List<Rect> rects;//摄像头矩形区域
    }

    /**
     * 刘海屏检测结果回调的接口
     */
    interface NotchResultCallback {
        void onResult(NotchInfo notchResult);
    }

    /**
     * 释放资源
     * @param activity Activity
     */
    void release(Activity activity);
}
