/*
 * A Runnable that calls the controller's applyVisibility with the stored floating ball view when
 * it runs; posting it to the main thread keeps the view change on the UI thread.
 */
package com.lorlenix.sdk.ui.usercenter;

/**
 * 在主线程把控制器的可见性应用到悬浮球上
 */
public class MagnetUpdateTask implements Runnable {
    private final CenterDialogController controller;
    private final CenterMagnetView view;

    public MagnetUpdateTask(CenterDialogController controller, CenterMagnetView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void run() {
        controller.applyVisibility(view);
    }
}
