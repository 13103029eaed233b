/*
 * Robolectric test that feeds AuthCallbackImpl one success and then one failure. After each call
 * it checks the value held in a_2.m and the latest log line under the AuthReport tag, including
 * durations computed from the timestamps passed in.
 */
package com.chuanglan.shanyan_sdk.d;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.a.a_2;
import com.chuanglan.shanyan_sdk.utils.e;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AuthCallbackImplTest {
    private static String lastReport() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("AuthReport");
        // The newest entry logged under the tag; an empty log makes get throw.
        return reports.get(reports.size() - 1).msg;
    }

    @Test
    public void recordsAndReportsEachOutcomeWithDurationsFromTheStamps() {
        AuthCallbackImpl callback = new AuthCallbackImpl();
        // methodTime=300 and eventTime=500 are now minus each stamp, so the checks rely on uptime
        // not moving between here and the report.
        long now = SystemClock.uptimeMillis();

        callback.authSuccessed(1, 1000, "token-ok", "LoginActivity", 0, "CMCC", 42, now - 300, now - 500);
        assertEquals(a_2.g, a_2.m.get());
        assertEquals("tag=1 code=1000 result=token-ok activity=LoginActivity operator=CMCC type=11 outcome=" + a_2.g
                + " phoneInfoTime=42 methodTime=300 eventTime=500", lastReport());

        callback.authFailed(2, 1011, "raw failure", "LoginActivity", 0, "CUCC", 7, now - 20, now - 90);
        assertEquals(a_2.f, a_2.m.get());
        // The expected result is e.a applied to the code, activity and raw message, not the raw
        // message itself.
        assertEquals("tag=2 code=1011 result=" + e.a(1011, "LoginActivity", "raw failure")
                + " activity=LoginActivity operator=CUCC type=11 outcome=" + a_2.f
                + " phoneInfoTime=7 methodTime=20 eventTime=90", lastReport());
    }
}
