/*
 * Shows a transparent dialog pinned to the top of the screen just below the status bar, holding a
 * TestFrameFragment built from a showType string. showDialog builds the fragment through
 * newInstance, which stores showType in its arguments. onCreate reads showType back,
 * onCreateDialog sets up the window, and onCreateView makes a FrameLayout container and puts the
 * child fragment into it. Each Activity shows at most one, found by the tag "TestDialogFrame", and
 * dismissDialog looks it up by that same tag. Failures while showing, dismissing or adding the
 * child are logged instead of thrown.
 */
package com.lorlenix.sdk.ui.usercenter.TestEnv;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorlenix.sdk.base.BaseDialogFragment;
import com.lorlenix.sdk.utils.LogUtils;
import com.lorlenix.sdk.utils.ResUtils;
import com.lorlenix.sdk.utils.ScreenUtils;

public class TestDialogFrame extends BaseDialogFragment {

    /**
     * Null when the fragment has no arguments, and it is passed to the child as it is.
     */
    private String showType;
    private TestFrameFragment contentFragment;
    
    // 静态方法，用于显示dialog
    public static void showDialog(Activity activity, String showType) {
        // A finishing Activity cannot host a new dialog, so the call returns early.
        if (activity == null || activity.isFinishing()) {
            LogUtils.log("TestDialogFrame", "Activity is null or finishing");
            return;
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        // A show still pending is run first, so the lookup below sees it.
        fragmentManager.executePendingTransactions();
        // Any fragment under this tag counts as showing, so a second call returns without creating
        // another dialog.
        DialogFragment existingDialog = (DialogFragment) fragmentManager.findFragmentByTag("TestDialogFrame");

        if (existingDialog != null) {
            LogUtils.log("TestDialogFrame", "TestDialogFrame is already showing");
            return;
        }

        TestDialogFrame dialog = TestDialogFrame.newInstance(showType);
        try {
            // show can throw, for example IllegalStateException after the Activity's state is
            // saved; it is caught so the caller is not crashed.
            dialog.show(fragmentManager, "TestDialogFrame");
        } catch (Exception e) {
            LogUtils.log("TestDialogFrame", "Show dialog error: " + e.getMessage());
        }
    }
    
    // 静态方法，用于隐藏dialog
    public static void dismissDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TestDialogFrame");
                if (dialog != null) {
                    // Allowing state loss lets the dismiss go through even after the Activity has
                    // saved its state.
                    dialog.dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                LogUtils.log("TestDialogFrame", "Dismiss dialog error: " + e.getMessage());
            }
        }
    }
    
    /**
     * 创建TestDialogFrame实例
     * @param showType 显示类型
     * @return TestDialogFrame实例
     */
    public static TestDialogFrame newInstance(String showType) {
        TestDialogFrame fragment = new TestDialogFrame();
        Bundle args = new Bundle();
        
        // Putting showType in the arguments keeps it across recreation, which rebuilds the
        // fragment with the no-argument constructor and hands back the same arguments.
        args.putString("showType", showType);
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题、透明样式
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

        if (getArguments() != null) {
            showType = getArguments().getString("showType");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置无标题
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // NOT_TOUCH_MODAL passes touches outside the dialog to the Activity underneath, and
            // NOT_FOCUSABLE leaves key input and the soft keyboard with the Activity.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            
            // 获取状态栏高度并计算安全边距
            int statusBarHeight = 0;
            // The system dimen is looked up by name; if it is missing, statusBarHeight stays 0 and
            // the offset is only the 8dp margin.
            int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            }
            // 在状态栏下方添加8dp的安全边距
            layoutParams.y = statusBarHeight + ScreenUtils.dp2px(8);
            
            window.setAttributes(layoutParams);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建一个FrameLayout作为容器
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // The container needs a fixed id, because the child transaction below replaces content
        // by that id and a child restored after recreation looks for the same id.
        frameLayout.setId(ResUtils.getResId("wy_base_fragment", "id"));
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // 将TestFrameFragment添加到FrameLayout中
        try {
            // A new child is made each time the view is created, using showType from the
            // arguments, which may be null.
            contentFragment = TestFrameFragment.newInstance(showType);
            // commitAllowingStateLoss keeps the child transaction from throwing if it runs after
            // state has been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(frameLayout.getId(), contentFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // 捕获异常，防止崩溃
            LogUtils.log("TestDialogFrame", "Init fragment error: " + e.getMessage());
        }

        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 检查wy_base_fragment容器是否存在
        View contentContainer = view.findViewById(ResUtils.getResId("wy_base_fragment", "id"));
        if (contentContainer == null) {
            LogUtils.log("TestDialogFrame", "Fragment container not found");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.log("TestDialogFrame", "TestDialogFrame dismissed");
    }
}
