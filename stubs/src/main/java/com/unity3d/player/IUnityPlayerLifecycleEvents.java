// Stand-in for Unity's player library unity-classes.jar (not served): lifecycle events the player reports.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
