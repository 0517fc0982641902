// Stand-in for Play Core tasks (play:core not taken; asset-delivery not served): completion callback.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
