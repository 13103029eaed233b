/*
 * Process-wide singleton that keeps one host Activity and passes show, dismiss, visibility and
 * content updates to the CenterDialogFrame fragment found under the tag "CenterDialogFrame" in
 * that Activity. setActivity has to come first: until then show, updateContent and the view update
 * in setVisible do nothing, and getView returns null. The visible flag is written in setVisible
 * and read in applyVisibility under one shared lock. The view update and dismiss are posted to the
 * main looper, and every chainable method returns the same instance.
 */
package com.lorlenix.sdk.ui.usercenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 悬浮窗控制类
 */
public class CenterDialogController {
    /**
     * volatile makes sure a thread reading a non-null instance outside the lock sees a fully
     * constructed object.
     */
    private static volatile CenterDialogController instance;
    private Activity activity;
    /**
     * Starts as true and keeps the last setVisible value even when no view existed to apply it to.
     */
    private boolean visible = true;
    /**
     * Guards visible, so a write in setVisible and a read in applyVisibility do not interleave.
     */
    private final Object lock = new Object();

    private CenterDialogController() {}

    /**
     * 获取单例实例
     */
    public static CenterDialogController getInstance() {
        // Double-checked locking: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CenterDialogController.class) {
                if (instance == null) {
                    instance = new CenterDialogController();
                }
            }
        }
        return instance;
    }

    /**
     * 显示游戏中心悬浮入口
     * @return 当前控制器实例
     */
    public CenterDialogController show() {
        if (activity != null) {
            CenterDialogFrame.showDialog(activity);
        }
        return this;
    }

    /**
     * 设置悬浮窗宿主
     * @param activity 当前Activity
     * @return 当前控制器实例
     */
    public CenterDialogController setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 设置悬浮窗可见性
     * @param visible 是否可见
     * @return 当前控制器实例
     */
    public CenterDialogController setVisible(boolean visible) {
        synchronized (lock) {
            this.visible = visible;
            if (activity != null) {
                CenterMagnetView view = getView();
                if (view != null) {
                    // The MagnetUpdateTask runs on the main thread, because setVisible may be
                    // called from any thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new MagnetUpdateTask(this, view));
                }
            }
        }
        return this;
    }

    // 应用可见性
    public void applyVisibility(CenterMagnetView view) {
        synchronized (lock) {
            // Reads visible under the same lock, so the view gets the value most recently set.
            view.setExpanded(this.visible);
        }
    }

    /**
     * 更新显示内容
     * @param gameTitle 游戏标题
     * @param status 状态文本
     */
    public void updateContent(String gameTitle, String status) {
        CenterMagnetView view = getView();
        if (view != null) {
            view.setDisplayMode(gameTitle, status);
        }
    }

    // 获取视图
    public CenterMagnetView getView() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            // Returns null when no fragment is registered under this tag, for example before show
            // or after dismiss.
            CenterDialogFrame dialog = (CenterDialogFrame) fragmentManager.findFragmentByTag("CenterDialogFrame");
            if (dialog != null) {
                return dialog.getMagnetView();
            }
        }
        return null;
    }

    /**
     * 销毁浮动弹框
     * @return 当前控制器实例
     */
    public CenterDialogController dismiss() {
        Handler handler = new Handler(Looper.getMainLooper());
        // activity is read when the task runs, not when dismiss is called, so a setActivity in
        // between changes which Activity is dismissed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    CenterDialogFrame.dismissDialog(activity);
                }
            }
        });
        return this;
    }
}
