/*
 * Downloads an image from a URL on a fresh background thread, decodes it, and applies it on the
 * main thread as an ImageView bitmap or as a view background.
 */
package com.lorlenix.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 在后台线程下载图片，回到主线程设置给控件
 */
public class ImageLoader {
    private interface Target {
        void set(Bitmap bitmap);
    }

    public static void loadImage(String url, final ImageView view) {
        load(url, view::setImageBitmap);
    }

    public static void loadBackground(String url, final View view) {
        load(url, bitmap -> view.setBackground(new BitmapDrawable(view.getResources(), bitmap)));
    }

    /**
     * Each call starts its own thread, with no cache and no cancelling, so two calls on the same
     * view apply results in whatever order they finish.
     */
    private static void load(final String url, final Target target) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data that is not an image; the view is then left
                // unchanged and nothing is logged.
                if (bitmap != null) {
                    // Views may only be changed on the UI thread, so the setter is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(() -> target.set(bitmap));
                }
            } catch (Exception e) {
                LogUtils.log("ImageLoader", "load " + url + " fail: " + e);
            }
        }, "ImageLoader").start();
    }
}
