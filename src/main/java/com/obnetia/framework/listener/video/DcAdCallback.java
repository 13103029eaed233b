/*
 * Callbacks for one rewarded-video ad's life: load and cache, show, reward check, completion or
 * skip, errors, clicks and close.
 */
package com.obnetia.framework.listener.video;

/**
 * 激励视频回调
 */
public interface DcAdCallback {
    void onAdShow();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onRewardVideoCached();

    void onRewardVideoAdLoad();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();

    void onAdClose();

    void onAdVideoBarClick();

    void onError(int code, String message);
}
