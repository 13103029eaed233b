/*
 * Stand-in for the SDK's rewarded-video ad plugin, an ad service that is not rebuilt here:
 * LoadMotivationalVideo plays a stand-in video by walking the DcAdCallback steps in order.
 */
package com.obnetia.framework.plugin;

import android.util.Log;

import com.obnetia.framework.listener.video.DcAdCallback;

public class DcTtAdPlugin {
    private static final String TAG = "DcTtAdPlugin";
    private static final DcTtAdPlugin instance = new DcTtAdPlugin();

    public static DcTtAdPlugin getInstance() {
        return instance;
    }

    public void LoadMotivationalVideo(DcAdCallback callback) {
        Log.d(TAG, "stand-in video: load");
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
        Log.d(TAG, "stand-in video: show");
        callback.onAdShow();
        callback.onVideoComplete();
        callback.onRewardVerify(true, 1, "stand-in reward", 0, "");
        Log.d(TAG, "stand-in video: close");
        callback.onAdClose();
    }
}
