/*
 * Shows a draggable floating ball that lives inside a parent DialogFragment, and moves that
 * dialog's window to move the ball. A touch that stays within 10 px counts as a click and opens
 * the sidebar. A longer touch drags the window, and on release it snaps the window to the nearer
 * side. Three seconds after setup or after each release, a timer docks the ball to that side in
 * its smaller edge look, unless the read tip is being shown. Static fields hold the host activity,
 * the single sidebar and the last saved ball position, so the static sidebar methods work without
 * an instance. Those methods hide or show the ball while a sidebar is open and put it back at the
 * saved position.
 */
package com.lorlenix.sdk.ui.usercenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.sdk.api.InitUtil;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.base.BaseFragment;
import com.lorlenix.sdk.base.SdkConstants;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.lorlenix.sdk.utils.ScreenUtils;
import com.lorlenix.sdk.utils.ImageLoader;
import com.lorlenix.sdk.utils.ToastUtils;
import com.lorlenix.sdk.utils.ResUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CenterMagnetView extends BaseFragment implements View.OnClickListener,View.OnTouchListener{
    /**
     * Static so that showSidebar, restoreSidebar and removeSidebar can reach it; each new instance
     * overwrites it in onCreate.
     */
    private static Activity activity;
    private FrameLayout root_ly;
    private ImageView center_icon_iv;
    private TextView    mMenuLeftTextView;
    private TextView    mMenuRightTextView;
    private ImageView   mLeftSideView;
    private ImageView   mRightSideView;
    private View view;

    private int     screenWidth;
    private int     screenHeight;
    private boolean onPress;
    private boolean allowOnClick = true;
    /**
     * Chooses which tip view is shown, which collapse image is used and where a release snaps to.
     */
    private boolean attachedToLeft = true;
    /**
     * Set only through setDisplayMode or a "show_once" click; while true, the timer does not dock
     * the ball and the tip views follow the ball.
     */
    private boolean isShow = false;
    /**
     * Only the value "show_once" is acted on, in onMenuClicked.
     */
    private String  mode ="";
    /**
     * The one sidebar referenced across all instances; null means none is open.
     */
    private static UserCenterSidebarFrameLayout usersidebarLayout;
    /**
     * -1 means no position has been saved; onMenuClicked saves the window x/y here, and onCreate,
     * restoreSidebar and removeSidebar apply it again.
     */
    private static float  viewX = -1.0F;
    private static  float  viewY = -1.0F;
    /**
     * Holds the DOWN point until a drag starts, then the point of the previous MOVE.
     */
    private float    lastMotionRawX;
    private float    lastMotionRawY;
    /**
     * Only one timer is kept; scheduleCollapse cancels the old one before it makes a new one.
     */
    private Timer timer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (viewX != -1 && viewY != -1) {
            Dialog d = ((DialogFragment) getParentFragment()).getDialog();
            if (d != null && d.getWindow() != null) {
                WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                lp.x = (int) viewX;
                lp.y = (int) viewY;
                d.getWindow().setAttributes(lp);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResUtils.getResId("wy_user_center_view", "layout"), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Cached for the drag clamp and the snap test; onConfigurationChanged refreshes both.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        root_ly = view.findViewById(ResUtils.getResId("wy_center_menu_main_ly", "id"));
        center_icon_iv = view.findViewById(ResUtils.getResId("wy_center_icon_iv", "id"));
        mLeftSideView = view.findViewById(ResUtils.getResId("wy_read_left_view", "id"));
        mRightSideView = view.findViewById(ResUtils.getResId("wy_read_right_view", "id"));
        // A configured tip image URL is used for both sides, otherwise the bundled drawable;
        // applyMenuGravity later shows at most one of them.
        if(!TextUtils.isEmpty(SdkConstants.readTipImageUrl)){
            ImageLoader.loadBackground(SdkConstants.readTipImageUrl,mLeftSideView);
            ImageLoader.loadBackground(SdkConstants.readTipImageUrl,mRightSideView);
        }else {
            mLeftSideView.setBackgroundResource(ResUtils.getResId("wy_rad_tip", "drawable"));
            mRightSideView.setBackgroundResource(ResUtils.getResId("wy_rad_tip", "drawable"));
        }
        mMenuLeftTextView = view.findViewById(ResUtils.getResId("wy_center_menu_left_tv", "id"));
        mMenuRightTextView = view.findViewById(ResUtils.getResId("wy_center_menu_right_tv", "id"));
        refreshIconImage();
        root_ly.setOnClickListener(this);
        root_ly.setOnTouchListener(this);

        // Starts docked on the left, and the timer docks the ball if nothing touches it within 3
        // seconds.
        attachedToLeft = true;
        scheduleCollapse();
        if (activity != null) {
            ScreenUtils.setupWindow(activity.getWindow());
        }
        setIconGravity(Gravity.START);
    }

    /**
     * The second argument wins when it is non-empty, else the value stored under paramName; an
     * empty result makes callers use a bundled drawable.
     */
    private String getImageUrl(String paramName, String defaultUrl) {
        String imageUrl = "";
        if (!TextUtils.isEmpty(defaultUrl)) {
            imageUrl = defaultUrl;
        } else if (!TextUtils.isEmpty(SharedPrefUtils.getInstance().getString(paramName))) {
            imageUrl = SharedPrefUtils.getInstance().getString(paramName);
        }
        return imageUrl;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Snaps x to the side the ball is attached to, using the same edge offsets as a drag
        // release, and resets y to 0. Then it lays out the tip views again and resizes the menu
        // for the new width.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 横竖屏切换后，横竖屏的宽高会发生变化，重新获取
                    int width = ScreenUtils.getScreenWidth();
                    int height = ScreenUtils.getScreenHeight();
                    screenWidth = width;
                    screenHeight = height;
                    DialogFragment parent = (DialogFragment) getParentFragment();
                    Dialog d = parent.getDialog();
                    if (d != null && d.getWindow() != null) {
                        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                        lp.x = attachedToLeft ? ScreenUtils.dp2px(0) : width - ScreenUtils.dp2px(70);
                        lp.y = 0;
                        d.getWindow().setAttributes(lp);
                        applyMenuGravity();
                        updateMenuWidth(width);
                    }
                }
            });
        }
    }
    // 切换图标
    private void refreshIconImage() {
        // Picks the full-size icon, while collapseToLeft and collapseToRight pick the docked ones.
        String imageUrl = getImageUrl("sCenterImageUrl", SdkConstants.centerImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl,center_icon_iv);
        } else {
            center_icon_iv.setImageResource(ResUtils.getResId("wy_iv_user_center", "drawable"));
        }
    }
    /**
     * The tip goes on the side away from the docked edge: docked left shows the right tip with
     * END|TOP gravity. Its side margin is twice readTipMargin in pixels.
     */
    private void applyMenuGravity() {
        if (!isShow) {
            hideReadViews();
        } else {
            if (attachedToLeft) {
                // left
                mRightSideView.setVisibility(View.VISIBLE);
                mLeftSideView.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams readLP = (FrameLayout.LayoutParams) mRightSideView.getLayoutParams();
                readLP.gravity = Gravity.END | Gravity.TOP;
                readLP.rightMargin = ScreenUtils.dp2px(SdkConstants.readTipMargin) * 2;
                readLP.topMargin = ScreenUtils.dp2px(SdkConstants.readTipTopMargin);
                mRightSideView.setLayoutParams(readLP);
            } else {
                // right
                mLeftSideView.setVisibility(View.VISIBLE);
                mRightSideView.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams readLP = (FrameLayout.LayoutParams) mLeftSideView.getLayoutParams();
                readLP.gravity = Gravity.START | Gravity.TOP;
                readLP.leftMargin = ScreenUtils.dp2px(SdkConstants.readTipMargin) * 2;
                readLP.topMargin = ScreenUtils.dp2px(SdkConstants.readTipTopMargin);
                mLeftSideView.setLayoutParams(readLP);
            }
        }
    }
    private void setIconGravity(int gravity) {
        if (center_icon_iv != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) center_icon_iv.getLayoutParams();
            // Only the horizontal gravity changes; the icon stays vertically centered.
            params.gravity = gravity | Gravity.CENTER_VERTICAL;
            center_icon_iv.setLayoutParams(params);
        }
    }
    // 3 秒后收起到屏幕边缘
    public void scheduleCollapse() {
        if(timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        // TimerTask runs on the timer's own thread, so the UI change is posted to the UI thread,
        // and it is skipped once the fragment has no activity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ball stays expanded while the tip is shown.
                            if (!isShow) {
                                if (attachedToLeft) {
                                    collapseToLeft();
                                } else {
                                    collapseToRight();
                                }
                            }
                        }
                    });
                }
            }
        }, 3000);
    }
    /**
     * Resizes only when a menu label on the inward side is visible: width = 50dp icon + measured
     * text + 10dp. At density 3 with 200 px of text that is 150 + 200 + 30 = 380 px. When docked
     * right, x then becomes screenWidth - 380, so the right edge stays on the screen edge.
     */
    private void updateMenuWidth(int screenWidth) {
        if (mMenuLeftTextView.getVisibility() == View.VISIBLE || mMenuRightTextView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = root_ly.getLayoutParams();
            int iconWidth = ScreenUtils.dp2px(50);
            if (attachedToLeft && mMenuRightTextView.getVisibility() == View.VISIBLE) {
                // 右边
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mMenuRightTextView.measure(widthSpec, heightSpec);
                int textWidth = mMenuRightTextView.getMeasuredWidth(); // 测量文本宽度
                params.width = iconWidth + textWidth + ScreenUtils.dp2px(10);
                root_ly.setLayoutParams(params);
            } else if (!attachedToLeft && mMenuLeftTextView.getVisibility() == View.VISIBLE) {
                // 左边
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mMenuLeftTextView.measure(widthSpec, heightSpec);
                int textWidth = mMenuLeftTextView.getMeasuredWidth(); // 测量文本宽度
                params.width = iconWidth + textWidth + ScreenUtils.dp2px(10);
                root_ly.setLayoutParams(params);
                float x = screenWidth - params.width;
                root_ly.setX(x);
            }
        }
    }
    private void hideReadViews() {
        mLeftSideView.setVisibility(View.INVISIBLE);
        mRightSideView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the left-edge image, sets the default size and hides the right label. Because isShow
     * is false by then, the hidden tips need no change.
     */
    private void collapseToLeft() {
        String imageUrl = getImageUrl("sCenterHideLeftImageUrl", SdkConstants.centerHideLeftImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl,center_icon_iv);
        } else {
            center_icon_iv.setImageResource(ResUtils.getResId("wy_iv_hide_left", "drawable"));
        }
        ViewGroup.LayoutParams params = root_ly.getLayoutParams();
        params.width = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_width", "dimen"));
        params.height = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_height", "dimen"));
        root_ly.setLayoutParams(params);
        if (mMenuRightTextView.getVisibility() == View.VISIBLE) {
            mMenuRightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors collapseToLeft for the right edge and the left label.
     */
    private void collapseToRight() {
        String imageUrl = getImageUrl("sCenterHideRightImageUrl", SdkConstants.centerHideRightImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl,center_icon_iv);
        } else {
            center_icon_iv.setImageResource(ResUtils.getResId("wy_iv_hide_right", "drawable"));
        }
        ViewGroup.LayoutParams params = root_ly.getLayoutParams();
        params.width = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_width", "dimen"));
        params.height = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_height", "dimen"));
        root_ly.setLayoutParams(params);
        if (mMenuLeftTextView.getVisibility() == View.VISIBLE) {
            mMenuLeftTextView.setVisibility(View.GONE);
        }
    }
    public static CenterMagnetView newInstance() {
        return new CenterMagnetView();
    }
    @Override
    public void onDestroy() {
        // Stops the pending collapse so no callback reaches a destroyed fragment.
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN, MOVE and UP return true, so the view takes the whole gesture; a click then arrives
        // only through performClick at UP.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionRawX = event.getRawX();
                lastMotionRawY = event.getRawY();
                // Every gesture starts as a possible click until MOVE crosses the threshold.
                onPress = false;
                // 控件变化
                // 图标变化
                refreshIconImage();
                 // 菜单控制
                if (mMenuLeftTextView.getVisibility() == View.VISIBLE) {
                    mMenuLeftTextView.setVisibility(View.GONE);
                }
                if (mMenuRightTextView.getVisibility() == View.VISIBLE) {
                    mMenuRightTextView.setVisibility(View.GONE);
                }
                // 宽高变化
                ViewGroup.LayoutParams params = root_ly.getLayoutParams();
                params.width = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_width", "dimen"));
                params.height = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_height", "dimen"));
                root_ly.setLayoutParams(params);
                // The collapse timer is paused for the gesture, and UP starts a new one.
                timer.cancel();
                return true;
            case MotionEvent.ACTION_UP:
                if (!onPress) {
                    // 处理点击事件
                    view.performClick(); // 触发点击事件
                } else {
                    // 处理拖动结束事件
                    DialogFragment parent = (DialogFragment) getParentFragment();
                    Dialog d = parent.getDialog();
                    if (d != null && d.getWindow() != null) {
                        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                        int x = lp.x;
                        // Compares the window x with the midpoint of the room left by a 50dp icon.
                        // At density 3 on a 1080 px screen that is (1080 - 150) / 2 = 465, so x =
                        // 500 snaps right.
                        boolean rightHalf = x > (screenWidth - ScreenUtils.dp2px(50)) / 2;
                        // attachedToLeft must be updated before the animation starts, because
                        // applyMenuGravity during the animation and the collapse in
                        // scheduleCollapse both read it.
                        attachedToLeft = !rightHalf;
                        setIconGravity(rightHalf ? Gravity.END : Gravity.START);
                        // Right snap leaves a 70dp strip, e.g. 1080 - 210 = 870; left snap goes to
                        // 0.
                        int endX = rightHalf ? screenWidth - ScreenUtils.dp2px(70) : 0;

                        // Only x is animated, over 200 ms; every frame looks up the dialog again
                        // and writes the current value to its window.
                        ValueAnimator animator = ValueAnimator.ofFloat(lp.x, endX);
                        animator.setDuration(200);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Frames can still arrive after the activity starts finishing, so
                                // those are skipped.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    DialogFragment parent = (DialogFragment) getParentFragment();
                                    Dialog d = parent.getDialog();
                                    if (d != null && d.getWindow() != null) {
                                        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                                        lp.x = ((Float) animation.getAnimatedValue()).intValue();
                                        d.getWindow().setAttributes(lp);
                                        if (isShow) {
                                            applyMenuGravity();
                                        }
                                    }
                                }
                            }
                        });
                        animator.start();
                    }

                }
                onPress = false;
                // Resets the drag flag and starts a fresh 3-second collapse for the side just
                // chosen.
                scheduleCollapse();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - lastMotionRawX;
                float deltaY = event.getRawY() - lastMotionRawY;
                // The threshold is 10 raw pixels on either axis, not scaled by density.
                if (!onPress && (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10)) {
                    onPress = true;
                }
                if (onPress && getActivity() != null) {
                    DialogFragment parent = (DialogFragment) getParentFragment();
                    Dialog d = parent.getDialog();
                    if (d != null && d.getWindow() != null) {
                        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                        // Once dragging, deltas are measured from the previous MOVE event, because
                        // lastMotionRaw is reset at the end of every dragging MOVE. Each step is
                        // added to the current window offset.
                        float newX = lp.x + deltaX;
                        float newY = lp.y + deltaY;
                        // Keeps x in [0, screenWidth - 70dp]. With a 1920 px height at density 3,
                        // y is kept in [-(960 - 210), (1920 - 210) / 2] = [-750, 855]; integer
                        // division applies before the clamp.
                        newX = Math.max(0, Math.min(newX, screenWidth - ScreenUtils.dp2px(70)));
                        newY = Math.max(-(screenHeight / 2 - ScreenUtils.dp2px(70)), Math.min(newY, (screenHeight - ScreenUtils.dp2px(70)) / 2));
                        lp.x = (int) newX;
                        lp.y = (int) newY;
                        d.getWindow().setAttributes(lp);
                        // The tip follows the ball only while it is being shown.
                        if (isShow) {
                            applyMenuGravity();
                        }
                    }
                }
                // Before the threshold is passed, deltas stay measured from DOWN, so slow moves add up.
                if (onPress) {
                    lastMotionRawX = event.getRawX();
                    lastMotionRawY = event.getRawY();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at run time, so this compares against the layout's root id.
        if (v.getId() == ResUtils.getResId("wy_center_menu_main_ly", "id")) {
            onMenuClicked();
        }
    }
    protected void onMenuClicked() {
        // The popup is removed on every click, even one swallowed by the debounce below.
        WyMiddle.removePopup(false);
        if (allowOnClick) {
            DialogFragment parent = (DialogFragment) getParentFragment();
            Dialog d = parent.getDialog();
            if (d != null && d.getWindow() != null) {
                WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                // The position is saved so the ball can return here after the sidebar closes.
                viewX = lp.x;
                viewY = lp.y;
            }
            // "show_once" turns the tip off after the first click.
            if (this.mode.equals("show_once")) {
                isShow = false;
                hideReadViews();
            }
            // Empty url and title always build a new sidebar, as showSidebar handles that case.
            showSidebar("","");
            // Clicks are ignored for 1000 ms; if root_ly is null, nothing posts the reset, so
            // clicks stay blocked.
            allowOnClick = false;
            if (root_ly != null) {
                root_ly.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allowOnClick = true;
                    }
                }, 1000);
            }
        }
    }
    public void setDisplayMode(String mode, String url) {
        // Empty values leave the stored mode and sidebar url as they are.
        if (!TextUtils.isEmpty(mode)) {
            this.mode = mode;
        }
        if (!TextUtils.isEmpty(url)) {
            UserCenterSidebarFrameLayout.url = url;
        }
        // Tests the argument, not the stored field; values other than these three change nothing
        // visible.
        if (mode.equals("show") || mode.equals("show_once")) {
            isShow = true;
            refreshIconImage();
            applyMenuGravity();
        } else if (mode.equals("hide")) {
            isShow = false;
            hideReadViews();
        }
    }

    /**
     * Lets outside code expand or dock the ball directly, with no timer involved.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Brings the ball back from the edge at full size, with the read tip if it is being shown.
     */
    public void expand() {
        refreshIconImage();
        // Same default size as on touch DOWN; applyMenuGravity then shows or hides the tip by
        // isShow.
        ViewGroup.LayoutParams params = root_ly.getLayoutParams();
        params.width = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_width", "dimen"));
        params.height = (int) ResUtils.getDimension(ResUtils.getResId("wy_uer_center_default_height", "dimen"));
        root_ly.setLayoutParams(params);
        applyMenuGravity();
    }

    /**
     * Docks the ball to the side it is attached to, as the 3-second timer does.
     */
    public void collapse() {
        if (attachedToLeft) {
            collapseToLeft();
        } else {
            collapseToRight();
        }
    }
    /**
     * Falls back to WyMiddle.mainActivity when no fragment has been created yet. A non-empty url
     * refreshes an existing sidebar in place. An empty url always removes the old sidebar and
     * creates a new one. A toast is shown only when no activity is available or creation returns
     * null.
     */
    public static void showSidebar(String url,String title) {
        // Uses the activity of the latest fragment, or WyMiddle.mainActivity before any fragment
        // exists.
        Activity act = activity;
        if (act == null && WyMiddle.mainActivity != null) {
            act = WyMiddle.mainActivity;
        }
        if (act != null) {
            if(!TextUtils.isEmpty(title)){
                // Title and url are static on the sidebar class, so they carry over to the next
                // one made.
                UserCenterSidebarFrameLayout.title = title;
            }
            if(!TextUtils.isEmpty(url)){
                UserCenterSidebarFrameLayout.url = url;
                if(usersidebarLayout != null){
                    usersidebarLayout.refreshWebView();
                    return;
                }
            }else {
                // The old sidebar is removed and released before the reference is dropped.
                if (usersidebarLayout != null) {
                    usersidebarLayout.onRemove();
                    usersidebarLayout = null;
                }
            }
            // Once made, the sidebar is shown over the activity and the ball is hidden and flagged
            // as not shown.
            usersidebarLayout = UserCenterSidebarFrameLayout.create();
            if(usersidebarLayout !=null){
                usersidebarLayout.show(act);
                InitUtil.isShowCenterBall = false;
                WyMiddle.hideCenterBall();
                return;
            }
        }
        // Reached when no activity is available or create returns null.
        ToastUtils.showToast(ResUtils.getString(ResUtils.getResId("wy_create_center_fail", "string")));
    }

    public static void dismissSidebar() {
        // Hides the sidebar but keeps the reference, so restoreSidebar can show it again.
        if (usersidebarLayout != null) {
            usersidebarLayout.setHidden(true);
            InitUtil.isShowCenterBall=false;
            WyMiddle.hideCenterBall();
        }
    }
    public static void restoreSidebar() {
        // Shows the sidebar and the ball again, then finds the ball's dialog by the tag
        // "CenterDialogFrame" and moves it to the saved position if one exists.
        if (usersidebarLayout != null) {
            usersidebarLayout.setHidden(false);
            InitUtil.isShowCenterBall=true;
            WyMiddle.showCenterBall();
            if (activity != null) {
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CenterDialogFrame");
                if (dialog != null && dialog.getDialog() != null && dialog.getDialog().getWindow() != null) {
                    Window window = dialog.getDialog().getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (viewX != -1 && viewY != -1) {
                        attributes.x = (int) viewX;
                        attributes.y = (int) viewY;
                        window.setAttributes(attributes);
                    }
                }
            }
        }
    }
    public static void removeSidebar() {
        // Releases the sidebar and clears the reference, then shows the ball at its saved position
        // as restoreSidebar does.
        if (usersidebarLayout != null) {
            usersidebarLayout.onRemove();
            usersidebarLayout = null;
            InitUtil.isShowCenterBall=true;
            WyMiddle.showCenterBall();
            if (activity != null) {
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CenterDialogFrame");
                if (dialog != null && dialog.getDialog() != null && dialog.getDialog().getWindow() != null) {
                    Window window = dialog.getDialog().getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (viewX != -1 && viewY != -1) {
                        attributes.x = (int) viewX;
                        attributes.y = (int) viewY;
                        window.setAttributes(attributes);
                    }
                }
            }

        }
    }
}
