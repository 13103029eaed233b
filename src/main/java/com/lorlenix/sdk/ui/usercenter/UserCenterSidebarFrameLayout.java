/*
 * Full-screen user-center panel laid over the game page: a title bar with a close button above a
 * WebView that loads the shared url. Pages set the static url and title, then create() builds the
 * panel on WyMiddle.mainActivity and show() attaches and loads it. Closing goes through
 * CenterMagnetView.removeSidebar, and onRemove detaches the panel and destroys its WebView.
 */
package com.lorlenix.sdk.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.sdk.api.WyMiddle;

/**
 * 用户中心侧边栏：标题、关闭按钮和显示 url 页面的 WebView，盖在游戏页面上
 */
public class UserCenterSidebarFrameLayout extends LinearLayout {
    /**
     * Shared by every instance and read again on each refreshWebView, so set them before show or
     * refresh.
     */
    public static String url = "";
    public static String title = "";

    private final TextView titleView;
    private final WebView webView;

    /**
     * Private so that instances come only from create(), which checks that a page exists.
     */
    private UserCenterSidebarFrameLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // Weight 1 with zero width lets the title take all bar space left beside the close button.
        bar.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterMagnetView.removeSidebar();
            }
        });
        bar.addView(close);
        addView(bar);
        webView = new WebView(context);
        // Zero height with weight 1 makes the WebView fill all height below the bar.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 在渠道页面上创建侧边栏；没有页面时为 null
     */
    public static UserCenterSidebarFrameLayout create() {
        // Without a page the caller gets null and must check before calling show.
        if (WyMiddle.mainActivity == null) {
            return null;
        }
        return new UserCenterSidebarFrameLayout(WyMiddle.mainActivity);
    }

    public void show(Activity activity) {
        // Added on top of the page content, filling the whole window, then loaded with the current
        // url and title.
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshWebView();
    }

    public void refreshWebView() {
        titleView.setText(title);
        webView.loadUrl(url);
    }

    public void setHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space and the WebView
        // keeps its page.
        setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * After this the WebView is destroyed and the panel cannot be shown again; a new one must come
     * from create().
     */
    public void onRemove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        webView.destroy();
    }
}
