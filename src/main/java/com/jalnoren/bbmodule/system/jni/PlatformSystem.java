package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

/**
 * The engine bridge's system calls, here only what the parent centre's promo picture calls: an
 * app link (jalnoren://{classify}/{api}?params=) is handed to the app's route table, which is not in
 * this build, so the link is logged and answered with no result.
 */
public class PlatformSystem {

    public static String openProtocol(String url) {
        KidsLogUtil.d(KidsLogTag.Home, "openProtocol %s: no route table", url);
        return null;
    }
}
