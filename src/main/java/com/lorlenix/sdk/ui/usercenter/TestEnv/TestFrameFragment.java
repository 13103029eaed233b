/*
 * Fragment whose view is a TestFrameLy built for the showType string it was created with, which
 * shows the test-environment banner.
 */
package com.lorlenix.sdk.ui.usercenter.TestEnv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测试环境提示条的内容：一个 TestFrameLy
 */
public class TestFrameFragment extends Fragment {
    /**
     * showType is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so it is not lost on recreation.
     */
    public static TestFrameFragment newInstance(String showType) {
        TestFrameFragment fragment = new TestFrameFragment();
        Bundle args = new Bundle();
        args.putString("showType", showType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance; otherwise getArguments() is null and
        // this throws.
        return new TestFrameLy(getActivity(), getArguments().getString("showType"));
    }
}
