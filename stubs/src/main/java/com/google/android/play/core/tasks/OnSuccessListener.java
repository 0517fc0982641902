// Stand-in for Play Core tasks (play:core not taken; asset-delivery not served): success callback.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
