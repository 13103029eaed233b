/*
 * Shows a small floating window pinned to the start edge, which hosts a CenterMagnetView child
 * fragment. showDialog() and dismissDialog() find the instance by its tag in the activity's
 * fragment manager. onCreateDialog() sizes and places the window and lets touches and keys pass
 * through to the activity. onCreateView() builds a container with an id and puts the magnet
 * fragment inside it.
 */
package com.lorlenix.sdk.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

public class CenterDialogFrame extends BaseDialogFragment {
    private static final String TAG = "CenterDialogFrame";

    private CenterMagnetView magnetView;

    public static CenterDialogFrame newInstance() {
        return new CenterDialogFrame();
    }

    public static void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            LogUtils.log(TAG, "Activity is null or finishing");
            return;
        }

        FragmentManager manager = activity.getFragmentManager();
        // A fragment already registered under TAG counts as showing, so no new instance is
        // created.
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(TAG);

        if (dialogFragment == null) {
            CenterDialogFrame dialog = CenterDialogFrame.newInstance();
            try {
                // show() can throw, for example after the activity has saved its state; the error
                // is only logged.
                dialog.show(manager, TAG);
            }
            catch (Exception e) {
                LogUtils.log(TAG, "Show dialog error: " + e.getMessage());
            }
        }
        else {
            LogUtils.log(TAG, "CenterDialogFrame is already showing");
        }
    }

    public static void dismissDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            FragmentManager manager = activity.getFragmentManager();
            DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(TAG);

            if (dialogFragment != null) {
                // The state-loss variant lets dismissal run even after the activity has saved its
                // state, but the change is then not kept in that saved state.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        catch (Exception e) {
            LogUtils.log(TAG, "Dismiss dialog error: " + e.getMessage());
        }
    }

    /**
     * Null until onCreateView has run.
     */
    public CenterMagnetView getMagnetView() {
        return magnetView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the style must be in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        if (window != null) {
            // This must run before the dialog's content is set, which DialogFragment does after
            // this method returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int orientation = getResources().getConfiguration().orientation;
            boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

            // Lets the window reach past the screen edges in portrait, and in landscape only when
            // ScreenUtils reports a notch.
            if (!isLandscape || ScreenUtils.hasNotch(getActivity())) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            WindowManager.LayoutParams params = window.getAttributes();

            // With START | CENTER_VERTICAL, y is an offset from the vertical centre. A screen
            // height of 2000 px gives y = -400, which lifts the 70 dp square 400 px above the
            // middle.
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            params.width = ScreenUtils.dp2px(70F);
            params.height = ScreenUtils.dp2px(70F);
            params.x = ScreenUtils.dp2px(0);
            params.y = -(ScreenUtils.getScreenHeight() / 5);
            // Touches outside the window and key input go to the activity beneath, so the floating
            // window does not block the screen.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(params);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        // replace() below needs a container with an id, the same one after recreation.
        layout.setId(ResUtils.getResId("wy_base_fragment", "id"));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        try {
            magnetView = CenterMagnetView.newInstance();
            // The child transaction runs later, so magnetView is set before its view exists. A
            // failure is logged and the empty container is still returned.
            getChildFragmentManager().beginTransaction()
                    .replace(layout.getId(), magnetView)
                    .commitAllowingStateLoss();
        }
        catch (Exception e) {
            LogUtils.log(TAG, "Init fragment error: " + e.getMessage());
        }

        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.log(TAG, "CenterDialogFrame dismissed");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById also matches the view itself, so this looks for the container built in
        // onCreateView; a miss is only logged.
        View rootView = view.findViewById(ResUtils.getResId("wy_base_fragment", "id"));

        if (rootView == null) {
            LogUtils.log(TAG, "Fragment container not found");
        }
    }
}
