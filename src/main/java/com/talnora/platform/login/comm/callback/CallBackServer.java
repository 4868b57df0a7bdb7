/*
 * Keeps the game's login listener in one process-wide instance so login code can reach it later
 * without passing it along; EfunLoginHelper reads it from here.
 */
package com.talnora.platform.login.comm.callback;

import android.content.Context;

/**
 * Holds the game's login listener, one for the whole process.
 */
public class CallBackServer {

    private static final CallBackServer instance = new CallBackServer();
    private OnEfunLoginListener onEfunLoginListener;

    /**
     * The context is ignored, so callers may pass null, as EfunLoginHelper does; every call
     * returns the same instance.
     */
    public static CallBackServer getInstance(Context context) {
        return instance;
    }

    public OnEfunLoginListener getOnEfunLoginListener() {
        return onEfunLoginListener;
    }

    /**
     * Replaces any earlier listener, so only the latest one is called.
     */
    public void setOnEfunLoginListener(OnEfunLoginListener onEfunLoginListener) {
        this.onEfunLoginListener = onEfunLoginListener;
    }
}
