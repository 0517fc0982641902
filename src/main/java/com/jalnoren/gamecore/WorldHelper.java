/*
 * Reports whether a game ident may be shown in the current build: the international build blocks
 * "travel", while the other build blocks nothing.
 */
package com.jalnoren.gamecore;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

public class WorldHelper {
    private static final String[] DISABLEKEYARRAY_GP = {
            "travel"
    };
    private static final String[] DISABLEKEYARRAY = {

    };

    public static boolean isAvailable(String ident) {
        String[] disableKeyArray;
        if (ProjectUtil.isInternationalApp()) {
            disableKeyArray = DISABLEKEYARRAY_GP;
        } else {
            disableKeyArray = DISABLEKEYARRAY;
        }
        // An empty array allows every ident. A null ident matches no entry, so it returns true.
        if (disableKeyArray == null || disableKeyArray.length == 0) {
            return true;
        }
        for (String key : disableKeyArray) {
            if (TextUtils.equals(key, ident)) {
                return false;
            }
        }
        return true;
    }
}
