/* Stand-in for the one-click login SDK's shared state (not rebuilt here): m holds the last authorisation outcome. */
package com.chuanglan.shanyan_sdk.a;

import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    /** Outcome: authorisation failed. */
    public static final int f = 2;
    /** Outcome: authorisation succeeded. */
    public static final int g = 1;
    public static final AtomicInteger m = new AtomicInteger(0);
}
