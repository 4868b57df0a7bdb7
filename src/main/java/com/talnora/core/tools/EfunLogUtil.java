/*
 * Wraps android.util.Log info output; the one-argument form always uses the tag efun, which the
 * tests filter logs on.
 */
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {

    public static void logI(String msg) {
        logI("efun", msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
