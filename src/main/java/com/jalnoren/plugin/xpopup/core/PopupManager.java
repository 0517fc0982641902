/*
 * Static registry shared by all popups: the image loader that ViewHelper uses, a list of live
 * popups and a list of show interceptors. PopupWrapper's views register their owner when attached
 * to a window and unregister it when detached. getPopups and dismissAll filter that list by
 * Context identity. canShow vetoes a show as soon as any interceptor returns false.
 */
package com.jalnoren.plugin.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import interceptor.PopupInterceptor;

public class PopupManager {

    private static ImageLoader imageLoader = new ImageLoaderImpl();

    private static List<BasePopup> popups = new ArrayList<>();

    private static List<PopupInterceptor> interceptors = new ArrayList<>();

    public static void configure(ImageLoader imageLoader) {
        // ARGB value: black at alpha 0x7f, handed to XPopup as the shadow background colour.
        setShadowColor(0x7f000000);
        setImageLoader(imageLoader);
    }

    public static boolean canShow(BasePopup popup) {
        // Interceptors run in the order they were added, and the first one that returns false ends
        // the loop. With none registered, every popup may show.
        for (PopupInterceptor interceptor : interceptors) {
            if (!interceptor.intercept(popup)) {
                return false;
            }
        }
        return true;
    }


    public static void register(BasePopup popup) {
        if (!popups.contains(popup)) {
            popups.add(popup);
        }
    }

    public static void unregister(BasePopup popup) {
        popups.remove(popup);
    }

    public static void dismissAll(Context context) {
        // Iterates over the fresh list from getPopups rather than over the registry itself.
        for (BasePopup popup : getPopups(context)) {
            popup.dismiss();
        }
    }

    public static List<BasePopup> getPopups(Context context) {
        List<BasePopup> result = new ArrayList<BasePopup>();
        for (BasePopup popup : popups) {
            // Reference comparison: only popups built with this exact Context instance match.
            if (popup.getContext() == context) {
                result.add(popup);
            }
        }
        return result;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setShadowColor(int color) {
        XPopup.setShadowBgColor(color);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        PopupManager.imageLoader = imageLoader;
    }

    public static void addInterceptor(PopupInterceptor interceptor) {
        PopupManager.interceptors.add(interceptor);
    }
}
