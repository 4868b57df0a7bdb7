/*
 * Subclasses compute in execute and store their result in the protected response field; a caller
 * attaches a callback with setCallback before handing the command to EfunCommandExecute, which
 * later calls it back with this same object.
 */
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

/**
 * A piece of work that EfunCommandExecute runs off the main thread; the callback then reads the
 * response on the main thread.
 */
public abstract class EfunCommand {

    private EfunCommandCallBack callback;
    /**
     * Null until a subclass's execute sets it; EfunThirdPlatLoginOrRegCmd2 leaves it null when the
     * network call fails, so readers must expect null.
     */
    protected String response;

    /** Runs on a worker thread and sets the response. */
    public abstract void execute();

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public String getResponse() {
        return response;
    }
}
