// Stand-in for Play Core tasks (play:core not taken; asset-delivery not served): failure callback.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
