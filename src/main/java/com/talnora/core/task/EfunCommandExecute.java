/*
 * Gives EfunCommand its threading: the one shared instance starts a new thread for each
 * asynExecute call, runs execute there, and posts the callback through a Handler on the main
 * looper so the callback can touch the UI. No queue or pool is kept, so concurrent calls run in
 * parallel and their callbacks arrive in the order the commands finish.
 */
package com.talnora.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunCommandExecute {

    /**
     * Created eagerly and holds no fields, so every caller shares the same object.
     */
    private static final EfunCommandExecute instance = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return instance;
    }

    /**
     * Runs the command on a new thread, then its callback, if any, on the main thread.
     */
    public void asynExecute(Context context, final EfunCommand command) {
        // Bound to the main looper rather than the caller's looper, so the post lands on the main
        // thread whichever thread calls asynExecute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // If execute throws, this thread ends and no callback is posted.
            command.execute();
            if (command.getCallback() != null) {
                mainHandler.post(() -> command.getCallback().cmdCallBack(command));
            }
        }).start();
    }
}
