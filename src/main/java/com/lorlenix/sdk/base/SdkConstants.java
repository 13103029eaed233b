/*
 * Shared, mutable static settings for the floating ball's image URLs and its red-dot margins, read
 * wherever the ball is drawn.
 */
package com.lorlenix.sdk.base;

/**
 * 悬浮球的图片地址（为空时用包内图片）与小红点的边距（dp）
 */
public class SdkConstants {
    public static String centerImageUrl = "";
    public static String centerHideLeftImageUrl = "";
    public static String centerHideRightImageUrl = "";
    public static String readTipImageUrl = "";
    public static float readTipMargin = 4;
    public static float readTipTopMargin = 4;
}
