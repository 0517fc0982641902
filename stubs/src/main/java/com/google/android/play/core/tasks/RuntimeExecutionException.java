// Stand-in for Play Core tasks (play:core not taken; asset-delivery not served): thrown by getResult of a failed task.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
