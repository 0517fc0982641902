/*
 * A list of drawing categories that can also listen on the RxBus: registerEvent subscribes to
 * ThemeSaveEvent under a private owner token and answers each save by passing a new
 * ThemeDataChangedEvent to KidsRxBus.register, and release unsubscribes with the same token.
 */
package com.ralbetec.jalnoren.color.data.bean;

import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.ThemeDataChangedEvent;
import com.jalnoren.color.utils.rxbus.event.ThemeSaveEvent;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 描述：分类
 */
public class ColorThemeClassifyList extends ArrayList<ColorThemeClassifyItem> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Per-instance token that keys this list's RxBus subscription, so release removes only this
     * list's listener and leaves other subscribers alone.
     */
    private final Object owner = new Object();

    public ColorThemeClassifyList() {
    }

    public ColorThemeClassifyList(Collection<? extends ColorThemeClassifyItem> c) {
        super(c);
    }

    /**
     * 注册监听事件
     */
    public void registerEvent(){
        KidsRxBus.subscribeClass(owner, ThemeSaveEvent.class, objectRxEvent -> {
            // The home's lists are rebuilt from the draw records (ThemeDataHelper.getLocalThemeItemList).
            KidsRxBus.register(new ThemeDataChangedEvent());
        });
    }

    /**
     * 注销rxBus事件监听
     */
    public void release() {
        // Pair each registerEvent call with this call, or the save listener stays attached to the
        // bus.
        KidsRxBus.unregister(owner);
    }
}
