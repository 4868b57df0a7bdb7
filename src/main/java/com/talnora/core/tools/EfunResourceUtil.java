/*
 * Finds a string resource id by name at run time, searching the app's own package;
 * EfunResConfiguration turns the 0 it gets for a missing name into an empty setting.
 */
package com.talnora.core.tools;

import android.content.Context;

public class EfunResourceUtil {

    /**
     * The id of the string resource with this name in the app's package, 0 when there is none.
     */
    public static int findStringIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
