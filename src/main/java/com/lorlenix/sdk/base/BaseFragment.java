package com.lorlenix.sdk.base;

import android.app.Fragment;

/**
 * 渠道 SDK 页面的基类
 */
public class BaseFragment extends Fragment {
}
