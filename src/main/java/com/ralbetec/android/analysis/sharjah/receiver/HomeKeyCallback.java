package com.ralbetec.android.analysis.sharjah.receiver;

/** Told when the home or recent-apps key sends the app to the background (reason "homekey"/"recentapps"). */
public interface HomeKeyCallback {
    void clickHomeKeyCallBack(boolean isHomeKey, String reason);
}
