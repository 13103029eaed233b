/*
 * Robolectric UI tests that launch the demo game activity with the floating ball enabled, then
 * drive the channel's user-centre widgets through taps, synthetic touches and looper idling. They
 * cover the ball's icons and read tips, snapping to either edge after a drag, and the sidebar's
 * open, hide, restore and remove cycle. They also cover clamping after rotation, the red-packet
 * entry, the test-environment banner and notch detection. Helpers find dialogs by fragment tag,
 * ball views by resource name, and the sidebar as the topmost child of the content view.
 */
package com.lorlenix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.sdk.api.InitUtil;
import com.lorlenix.sdk.ui.notch.NotchScreen;
import com.lorlenix.sdk.ui.notch.NotchScreenManager;
import com.lorlenix.sdk.ui.notch.vendor.OppoNotch;
import com.lorlenix.sdk.ui.usercenter.CenterDialogController;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;
import com.lorlenix.sdk.ui.usercenter.TestEnv.TestDialogFrame;
import com.lorlenix.sdk.ui.usercenter.UserCenterSidebarFrameLayout;
import com.lorlenix.sdk.utils.ResUtils;
import com.lorlenix.sdk.utils.ScreenUtils;
import com.obnetia.openapi.JyslSDK;
import com.telnero.gamedemo.DemoRun;
import com.telnero.gamedemo.JyslSdk_Game_Activity;

import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelUiTest {
    private JyslSdk_Game_Activity activity;

    @Before
    public void launch() throws Exception {
        // Set before launch, so the demo activity starts with the ball enabled.
        InitUtil.isShowCenterBall = true;
        activity = DemoRun.launch();
    }

    private DialogFragment dialog(String tag) {
        // Null when no fragment with that tag is attached, which is how the tests assert that a
        // dialog is gone.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private View ballView(String id) {
        // Finds a child of the ball's dialog view by an id name resolved through ResUtils.
        return CenterDialogController.getInstance().getView().getView().findViewById(ResUtils.getResId(id, "id"));
    }

    private static int iconOf(View icon) {
        // Compares drawables by the resource id Robolectric recorded when each one was created.
        return shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float x) {
        // Down time, event time and meta state are 0 and y is fixed at 100, so only x changes
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    private UserCenterSidebarFrameLayout sidebar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // Null when the topmost child of the content view is anything other than the sidebar.
        return last instanceof UserCenterSidebarFrameLayout ? (UserCenterSidebarFrameLayout) last : null;
    }

    @Test
    public void ballShowsAfterLoginDocksCollapsesExpandsAndShowsReadTip() throws Exception {
        DemoRun.tap(activity, "login");
        assertNotNull(CenterDialogController.getInstance().getView());
        // A real 3.2 s wait, followed by settle, before the ball is expected to show the
        // hidden-left icon.
        Thread.sleep(3200);
        DemoRun.settle();
        assertEquals(ResUtils.getResId("wy_iv_hide_left", "drawable"), iconOf(ballView("wy_center_icon_iv")));
        // Showing the ball switches it to the user-centre icon, and hiding it returns to
        // hidden-left; each step idles the main looper first.
        CenterDialogController.getInstance().setVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResUtils.getResId("wy_iv_user_center", "drawable"), iconOf(ballView("wy_center_icon_iv")));
        CenterDialogController.getInstance().setVisible(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResUtils.getResId("wy_iv_hide_left", "drawable"), iconOf(ballView("wy_center_icon_iv")));

        // A show value as the first argument makes the right read tip visible and keeps the left
        // one invisible.
        CenterDialogController.getInstance().updateContent("show", "");
        assertEquals(View.VISIBLE, ballView("wy_read_right_view").getVisibility());
        assertEquals(View.INVISIBLE, ballView("wy_read_left_view").getVisibility());
        CenterDialogController.getInstance().dismiss();
        DemoRun.settle();
        assertNull(dialog("CenterDialogFrame"));
    }

    @Test
    public void dragSnapsRightAndTapOpensSidebarThatRemoveAndRestoreHandle() {
        DemoRun.tap(activity, "login");
        CenterDialogController.getInstance().updateContent("", "http://127.0.0.1:18930/privacy");
        View ball = ballView("wy_center_menu_main_ly");
        // Expected x after snapping right is screen width minus 70 dp; for example, on a 320 px
        // screen at one px per dp that is 250.
        int right = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(70);
        touch(ball, MotionEvent.ACTION_DOWN, 0);
        touch(ball, MotionEvent.ACTION_MOVE, ScreenUtils.getScreenWidth() * 0.6f);
        touch(ball, MotionEvent.ACTION_UP, ScreenUtils.getScreenWidth() * 0.6f);
        // 300 ms of looper time lets the work posted by the release run before x is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(right, dialog("CenterDialogFrame").getDialog().getWindow().getAttributes().x);

        // A down and up with no movement counts as a tap, which opens the sidebar and dismisses
        // the ball dialog.
        touch(ball, MotionEvent.ACTION_DOWN, 0);
        touch(ball, MotionEvent.ACTION_UP, 0);
        DemoRun.settle();
        UserCenterSidebarFrameLayout sidebar = sidebar();
        // Child 1 of the sidebar is a WebView that loaded the URL passed to updateContent.
        assertEquals("http://127.0.0.1:18930/privacy", shadowOf((WebView) sidebar.getChildAt(1)).getLastLoadedUrl());
        assertNull(dialog("CenterDialogFrame"));

        CenterMagnetView.dismissSidebar();
        assertEquals(View.GONE, sidebar.getVisibility());
        CenterMagnetView.restoreSidebar();
        // Restore brings back the same sidebar instance rather than building a new one.
        assertSame(sidebar, sidebar());
        assertEquals(View.VISIBLE, sidebar.getVisibility());
        DemoRun.settle();
        ballView("wy_center_menu_main_ly").performClick();
        DemoRun.settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Tapping the ball again must not stack a second sidebar in the content view.
        assertEquals(1, IntStream.range(0, content.getChildCount()).filter(i -> content.getChildAt(i) instanceof UserCenterSidebarFrameLayout).count());

        CenterMagnetView.removeSidebar();
        DemoRun.settle();
        assertNull(sidebar());
        // After removal the ball dialog comes back at its earlier right-edge x.
        assertEquals(right, dialog("CenterDialogFrame").getDialog().getWindow().getAttributes().x);

        // A slow drag, 8 px a move, still moves the ball and snaps it left.
        View moved = ballView("wy_center_menu_main_ly");
        int from = (int) (ScreenUtils.getScreenWidth() * 0.6f);
        touch(moved, MotionEvent.ACTION_DOWN, from);
        // On a 320 px screen: the drag starts at 192, moves at 184, 176 and so on down to 40,
        // releases at 32, and x must end at 0.
        for (int x = from - 8; x > from - ScreenUtils.getScreenWidth() / 2; x -= 8) {
            touch(moved, MotionEvent.ACTION_MOVE, x);
        }
        touch(moved, MotionEvent.ACTION_UP, from - ScreenUtils.getScreenWidth() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(sidebar());
        assertEquals(0, dialog("CenterDialogFrame").getDialog().getWindow().getAttributes().x);
    }

    @Test
    public void dragAfterRotationStaysWithinTheRotatedScreen() {
        DemoRun.tap(activity, "login");
        // Landscape qualifiers swap width and height, and onConfigurationChanged is delivered by
        // hand so the widgets see the new size.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        View ball = ballView("wy_center_menu_main_ly");
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves to y equal to the screen width, which exceeds the landscape height; window y must
        // clamp to (height − 70 dp) / 2, for example (320 − 70) / 2 = 125.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, ScreenUtils.getScreenWidth(), 0));
        int bottom = (ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(70)) / 2;
        assertEquals(bottom, dialog("CenterDialogFrame").getDialog().getWindow().getAttributes().y);
    }

    @Test
    public void openRedPacketOpensSidebar() {
        DemoRun.tap(activity, "login");
        // Called straight on the configured user plugin, since JyslSDK has no wrapper for it.
        JyslSDK.getInstance().getUserPlugin().OpenRedPacket();
        DemoRun.settle();
        assertEquals(View.VISIBLE, sidebar().getVisibility());
        // Removes the sidebar so no open sidebar is left behind.
        CenterMagnetView.removeSidebar();
    }

    @Test
    public void testBannerShowsOnceAndFiveQuickTapsRemoveIt() {
        TestDialogFrame.showDialog(activity, "0");
        DemoRun.settle();
        // Shown a second time to check that only one banner fragment exists afterwards.
        TestDialogFrame.showDialog(activity, "0");
        DemoRun.settle();
        long banners = activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof TestDialogFrame).count();
        assertEquals(1, banners);
        Dialog banner = dialog("TestDialogFrame").getDialog();
        TextView text = banner.findViewById(ResUtils.getResId("wy_test_env_tv", "id"));
        assertEquals(ResUtils.getString(ResUtils.getResId("wy_test_evn_hide", "string")), text.getText().toString());
        assertEquals(ResUtils.getColor(ResUtils.getResId("wy_rad_text_color", "color")), text.getCurrentTextColor());

        View container = banner.findViewById(ResUtils.getResId("wy_test_env_ll", "id"));
        // Ten seconds of looper time pass before the taps begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Four quick taps leave the banner in place; the fifth removes it.
        for (int i = 0; i < 4; i++) {
            container.performClick();
        }
        DemoRun.settle();
        assertNotNull(dialog("TestDialogFrame"));
        container.performClick();
        DemoRun.settle();
        assertNull(dialog("TestDialogFrame"));

        TestDialogFrame.showDialog(activity, "0");
        DemoRun.settle();
        // dismissDialog closes a banner that was shown again.
        TestDialogFrame.dismissDialog(activity);
        DemoRun.settle();
        assertNull(dialog("TestDialogFrame"));
    }

    @Test
    public void notchDetectionFollowsTheDisplayCutout() {
        final NotchScreen.NotchInfo[] found = new NotchScreen.NotchInfo[1];
        // detect must call back before returning, because found[0] is read right after; the
        // one-element array lets the lambda store the result.
        NotchScreenManager.getInstance().detect(activity, info -> found[0] = info);
        assertFalse(found[0].hasNotch);
        assertNull(found[0].rects);
        assertFalse(ScreenUtils.hasNotch(activity));

        // One bounding rect on the top edge plus an 80 px top inset; detection must report exactly
        // this rect.
        Rect top = new Rect(100, 0, 220, 80);
        shadowOf(activity.getWindowManager().getDefaultDisplay())
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, top, null, null));
        NotchScreenManager.getInstance().detect(activity, info -> found[0] = info);
        assertTrue(found[0].hasNotch);
        assertEquals(List.of(top), found[0].rects);
        assertTrue(ScreenUtils.hasNotch(activity));

        // Oppo's reader answers null when its property is empty, as it is here.
        final boolean[] answered = new boolean[1];
        new OppoNotch().getRects(activity, rects -> answered[0] = rects == null);
        assertTrue(answered[0]);
    }
}
