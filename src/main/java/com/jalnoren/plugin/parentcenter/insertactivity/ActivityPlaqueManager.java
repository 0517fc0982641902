/*
 * Keeps a volatile static instance field and a concurrent map, and each new instance registers
 * itself on KidsEventBus for GlobalConfigEvent. The registered handler takes no action on the
 * event.
 */
package com.jalnoren.plugin.parentcenter.insertactivity;

import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 活动插屏展示管理
 */
public class ActivityPlaqueManager {
    public static volatile ActivityPlaqueManager instance;

    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public ActivityPlaqueManager(){
        KidsEventBus.register(this, GlobalConfigEvent.class, event -> {
        });
    }

}
