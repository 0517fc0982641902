/*
 * Shows a short "success to unlock" toast on AchievementManager.context when run; Toast.show needs
 * a thread with a looper.
 */
package com.elravik.framework;

import android.widget.Toast;

class UnlockSuccessRunnable implements Runnable {

    final AchievementManager achievementManager;

    public void run() {
        Toast.makeText(AchievementManager.context, "success to unlock", Toast.LENGTH_SHORT).show();
    }

    UnlockSuccessRunnable(AchievementManager achievementManager) {
        super();
        this.achievementManager = achievementManager;
    }
}
