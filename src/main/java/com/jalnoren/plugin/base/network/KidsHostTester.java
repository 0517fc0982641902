/*
 * A lazily created singleton holding a fixed array of host base URLs, built with double-checked
 * locking on a volatile field.
 */
package com.jalnoren.plugin.base.network;

import com.jalnoren.world.business.base.util.domain.DomainWorld;
import com.jalnoren.world.business.base.util.domain.IDomain;

public class KidsHostTester {
    public static volatile KidsHostTester instance;

    /**
     * Element 0 is read from DomainWorld once, when the instance is built, so later domain changes
     * do not reach it.
     */
    public final String[] hosts = new String[]{
            DomainWorld.INSTANCE.getUrl(),
            "https://api-one.example/",
            "https://api-two.example/",
            "https://api-three.example/"
    };

    public static KidsHostTester getInstance() {
        if (instance == null) {
            synchronized (KidsHostTester.class) {
                if (instance == null) {
                    instance = new KidsHostTester();
                }
            }
        }
        return instance;
    }

}
