/*
 * A frame view that inflates a test-environment layout, animates its container in, and calls
 * WyMiddle.removeTestFrame after five taps on the container within two seconds. Only the (Context,
 * String) constructor inflates the layout and wires up the views. It chains through the
 * AttributeSet constructor down to FrameLayout's. applyMode then sets the text view's layout and,
 * for showType "0", its text and colour.
 */
package com.lorlenix.sdk.ui.usercenter.TestEnv;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.utils.ResUtils;
import com.lorlenix.sdk.utils.ScreenUtils;

public class TestFrameLy extends FrameLayout{
    private LinearLayout container;

    private TextView textView;

    public TestFrameLy(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TestFrameLy(Context context, String showType) {
        // The field initializers for the tap tracking run in the innermost constructor right after
        // super, so tapTimes already exists here.
        this(context, showType, null);
        inflate(context, ResUtils.getResId("wy_test_frame_layout", "layout"), this);

        container = findViewById(ResUtils.getResId("wy_test_env_ll","id"));
        container.setAnimation(AnimationUtils.loadAnimation(context, ResUtils.getResId("wy_push_up_in", "animator")));
        textView = findViewById(ResUtils.getResId("wy_test_env_tv", "id"));

        //2秒内连续点击5次移除测试环境布局
        container.setOnClickListener(new OnClickListenerImpl());

        applyMode(showType);
    }

    /**
     * tapTimes keeps the uptimes of the last tapCount taps, oldest first.
     */
    private int tapCount = 5;
    private long[] tapTimes = new long[tapCount];
    private long tapWindowMs = 2000L;

    private class OnClickListenerImpl implements OnClickListener {
        public void onClick(View view) {
            if (view.getId() == ResUtils.getResId("wy_test_env_ll","id")) {
                // Shifts every entry left, drops the oldest, and puts the newest tap in the last
                // slot.
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();

                // The oldest of the five taps must fall within the window; for taps at 1000, 1400,
                // 1800, 2300 and 2900 ms, 1000 >= 2900 - 2000 = 900, so the frame is removed.
                if (tapTimes[0] >= (SystemClock.uptimeMillis() - tapWindowMs)) {
                    WyMiddle.removeTestFrame();
                    // Clearing the history means five fresh taps are needed before the next
                    // removal.
                    tapTimes = new long[tapCount];
                }
            }
        }
    }

    private void applyMode(String type) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.setMargins(
                ScreenUtils.dp2px(10),
                ScreenUtils.dp2px(35),
                ScreenUtils.dp2px(10),
                ScreenUtils.dp2px(10)
        );
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);

        // "0".equals is null-safe; any other showType, including null, keeps the layout's own text
        // and colour.
        if ("0".equals(type)) {
            textView.setText(ResUtils.getString(ResUtils.getResId("wy_test_evn_hide", "string")));
            textView.setTextColor(ResUtils.getColor(ResUtils.getResId("wy_rad_text_color", "color")));
        }
    }

    public void reset(){

    }

    /**
     * Views built through this constructor or the three-argument one skip inflation, so container
     * and textView stay null.
     */
    public TestFrameLy(Context context, String showType, AttributeSet attributeSet) {
          this(context, attributeSet, 0);
    }
}
