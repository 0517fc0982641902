/*
 * Per-pack state holder passed to download listeners; execute does nothing.
 */
package com.ralbetec.jalnoren.gameassets.core.task;

public class DownloadStateTask extends BaseTask {

    public DownloadStateTask(String packName) {
        super(packName);

    }

    @Override
    public void execute() {

    }


}
