/*
 * Keeps the game page handed to the channel SDK and passes show and hide requests for the floating
 * ball and the test-environment banner on to their controllers. mainActivity is shared state that
 * these methods and the SDK's utility classes read, so it must be set before any of them run.
 */
package com.lorlenix.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.sdk.ui.usercenter.CenterDialogController;
import com.lorlenix.sdk.ui.usercenter.TestEnv.TestDialogFrame;
import com.lorlenix.sdk.utils.LogUtils;

/**
 * 渠道 SDK 与它的界面之间的中转：宿主页面、悬浮球与测试环境提示
 */
public class WyMiddle {
    /** WySDK.onCreate 收到的游戏页面 */
    public static Activity mainActivity;

    /**
     * 在主线程上显示；之前排队的 hideCenterBall 先完成移除，登出后马上重新登录时悬浮球才会再出现
     */
    public static void showCenterBall() {
        // Reads the field now, so the posted task uses the page that was current at call time even
        // if mainActivity changes before the task runs.
        final Activity activity = mainActivity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A finishing page is skipped, because fragment transactions on it are no longer
                // valid.
                if (activity != null && !activity.isFinishing()) {
                    activity.getFragmentManager().executePendingTransactions();
                    CenterDialogController.getInstance().setActivity(activity).show();
                }
            }
        });
    }

    /**
     * Unlike showCenterBall, this dismisses at once on the calling thread instead of posting.
     */
    public static void hideCenterBall() {
        CenterDialogController.getInstance().dismiss();
    }

    public static void removeTestFrame() {
        TestDialogFrame.dismissDialog(mainActivity);
    }

    /**
     * 这个版本的渠道 SDK 不弹出其它提示框，没有要移除的
     */
    public static void removePopup(boolean animate) {
        // Does nothing but log; the animate flag is ignored.
        LogUtils.log("WyMiddle", "removePopup: no popup is showing");
    }
}
