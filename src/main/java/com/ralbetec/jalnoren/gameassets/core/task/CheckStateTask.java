/*
 * Result handed to check listeners: one pack name plus the failure exception, or null on success.
 */
package com.ralbetec.jalnoren.gameassets.core.task;

import java.util.List;

public class CheckStateTask extends BaseTask {
    List<String> packNames;

    public CheckStateTask(String packName, Exception e) {
        super(packName);
        setException(e);
    }

    @Override
    public void execute() {

    }
}
