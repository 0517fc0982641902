/*
 * Holds the Future of a task submitted through KidsThreadUtil.submitTask.
 */
package com.jalnoren.world.component.util.base.thread;

import java.util.concurrent.Future;

public class KidsThreadTask {

    public Future future;

}
