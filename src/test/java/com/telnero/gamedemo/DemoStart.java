package com.telnero.gamedemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The demo's start (see the README): the SDK server stand-in, the application from the manifest and the game
 * activity under Robolectric; then the steps named in the property demo.steps, in order, with the log and
 * every toast on the console.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConsoleToast.class)
public class DemoStart {
    @Test
    public void start() throws Exception {
        // The log goes to the console, alongside the toasts that ConsoleToast prints.
        ShadowLog.stream = System.out;
        JyslSdk_Game_Activity activity = DemoRun.launch();
        // The steps are comma-separated, e.g. -Ddemo.steps=login,pay,50元商品. Blank entries are
        // skipped, and with no property set no steps run.
        for (String step : System.getProperty("demo.steps", "").split(",")) {
            if (!step.trim().isEmpty()) {
                DemoRun.step(activity, step.trim());
            }
        }
    }
}
