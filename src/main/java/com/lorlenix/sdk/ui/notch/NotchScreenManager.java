/*
 * Picks one notch-detection strategy for the running device when the class loads, and shares it
 * through a single instance. detect() asks that strategy whether a notch exists, then asks for its
 * camera rectangles, and passes a NotchInfo to the caller's callback. release() forwards to the
 * same strategy. When no strategy fits, both calls return without touching the device.
 */
package com.lorlenix.sdk.ui.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.lorlenix.sdk.ui.notch.util.RomChecker;
import com.lorlenix.sdk.ui.notch.vendor.CustomRomNotch;
import com.lorlenix.sdk.ui.notch.vendor.DisplayCutoutNotch;
import com.lorlenix.sdk.ui.notch.vendor.OppoNotch;
import com.lorlenix.sdk.ui.notch.vendor.ProprietaryNotch;

import java.util.List;

public class NotchScreenManager {

    private final NotchScreen screen;
    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    private NotchScreenManager() {
        this.screen = createScreen();
    }

    //根据机型创建策略类
    private NotchScreen createScreen() {
        // API level is checked before any ROM check: from P on, the platform cutout strategy is
        // used on every device, and below O no strategy is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new DisplayCutoutNotch();//android P上的解决方案
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomChecker.isHuawei()) {
                return new ProprietaryNotch();
            }
            if (RomChecker.isOppo()) {
                return new OppoNotch();
            }
            if (RomChecker.isVivo()) {
                return new ProprietaryNotch();
            }
            // This check comes last, so a device that matches an earlier check never gets
            // CustomRomNotch.
            if (RomChecker.isCustomRom()) {
                return new CustomRomNotch();
            }
            return null;
        }
        return null;
    }

    public void release(Activity activity) {
        if (screen != null) {
            screen.release(activity);
        }
    }

    public void detect(final Activity activity, final NotchScreen.NotchResultCallback callback) {
        final NotchScreen.NotchInfo info = new NotchScreen.NotchInfo();

        // A null strategy or a false hasNotch skips getRects and reports an empty NotchInfo, with
        // hasNotch false and rects null.
        if (screen != null && screen.hasNotch(activity)) {
            screen.getRects(activity, new NotchScreen.RectsCallback() {
                @Override
                public void onRects(List<Rect> rects) {
                    // A null or empty list leaves hasNotch false even though the strategy said
                    // yes, so hasNotch true always comes with at least one rectangle.
                    if (rects != null && rects.size() > 0) {
                        info.hasNotch = true;
                        info.rects = rects;
                    }
                    callback.onResult(info);
                }
            });
            return;
        }

        callback.onResult(info);
    }
}
