package com.telnero.gamedemo;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Writes every toast that is shown to the console and keeps its text, in order. */
@Implements(Toast.class)
public class ConsoleToast extends ShadowToast {
    /**
     * Static, so it outlives each test. Tests must clear it themselves, as GameDemoTest does
     * before each launch.
     */
    static final List<String> shown = new ArrayList<>();

    @Implementation
    @Override
    protected void show() {
        super.show();
        // Read after super.show, so the latest toast is this one.
        String text = ShadowToast.getTextOfLatestToast();
        shown.add(text);
        System.out.println("TOAST: " + text);
    }
}
