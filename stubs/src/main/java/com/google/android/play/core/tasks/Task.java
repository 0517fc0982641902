// Stand-in for Play Core tasks (play:core not taken; asset-delivery not served): a task that is already finished, with a result or a failure.
package com.google.android.play.core.tasks;

/**
 * Each task is already finished when made, and each listener runs at once on the calling thread as
 * it is added, unlike Play Core, which runs listeners on the main thread.
 */
public class Task<ResultT> {
    private final ResultT result;
    private final Exception exception;

    private Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public ResultT getResult() {
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
