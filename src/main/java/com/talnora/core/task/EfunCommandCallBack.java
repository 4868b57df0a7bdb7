/*
 * EfunCommandExecute calls this on the main thread after execute returns, passing the same command
 * so getResponse can be read.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {

    void cmdCallBack(EfunCommand command);
}
