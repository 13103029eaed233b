package com.lorlenix.sdk.base;

import android.app.DialogFragment;

/**
 * 渠道 SDK 弹框的基类
 */
public class BaseDialogFragment extends DialogFragment {
}
