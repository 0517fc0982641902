/*
 * Shows the VIP entry icon, taken from the index config for the current VIP state or from a
 * bundled default. A queued VipLoadRunnable or an event calls onHostCall, which calls refreshVip
 * to read the config on the thread pool and then posts updateVip back to the main thread. loaded
 * and pending decide whether updateVip may skip a repeat. Event subscriptions exist only while
 * attached: they are registered in onAttachedToWindow and dropped in onDetachedFromWindow.
 */
package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.IndexBgPicConfigBean;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.component.util.base.KidsIdleHandlerUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.world.component.util.image.load.KidsImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.home.HomeVipMenu;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Dispatchers;

import unnamed.ActivityClickListener;
import unnamed.DelayedRemoveTask;
import unnamed.HostCall;
import unnamed.VipEventHandler;
import unnamed.VipLoadRunnable;

public class MainVipMenu extends KidsImageView implements HostCall {

    /**图标是否已加载到视图*/
    public boolean loaded = false;
    /**是否需要强制重新加载*/
    public boolean pending;
    public static final String TAG = MainVipMenu.class.getName();

    public String svgaUrl, imageUrl;

    public MainVipMenu(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, null);
    }
    public MainVipMenu(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, attrs, 0);
    }
    public MainVipMenu(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
        // Clicks arrive in onHostCall through the ActivityClickListener branch.
        setOnClickListener(new ActivityClickListener(this,22));
        VipLoadRunnable vipLoadRunnable = new VipLoadRunnable(this,1);
        CopyOnWriteArrayList idleTasks = KidsIdleHandlerUtil.pendingTasks;
        KidsThreadUtil.runOnMainThread(new DelayedRemoveTask(vipLoadRunnable, 10));
    }

    public final void updateVip(final String _svgaUrl, final String _imgUrl) {
        // A call is skipped only when an icon is loaded, no forced reload is pending, at least one
        // URL is non-empty, and both URLs equal the stored ones. Two empty URLs always reapply the
        // default.
        if(loaded && !pending && (!TextUtils.isEmpty(_svgaUrl) || !TextUtils.isEmpty(_imgUrl))){
            //url相同
            if(TextUtils.equals(svgaUrl, _svgaUrl) && TextUtils.equals(imageUrl, _imgUrl)){//无需reload则直接返回
                return;
            }
        }
        svgaUrl = _svgaUrl;
        imageUrl = _imgUrl;

        if (isAttachedToWindow()) {
            int defResId;
            // The fallback drawable follows the current VIP state, so it changes after a VIP
            // change even when the URLs do not.
            if (MemberPao.isVip()) {
                defResId = R.drawable.world_ic_home_vip_default;
            } else {
                defResId = R.drawable.world_ic_home_vip_not;
            }
            // The default is shown when both URLs are empty, or when the first URL ends in "svga"
            // on a memory-limited device. For example, "x.svga" on such a device shows the default
            // even if an image URL is set.
            if ((TextUtils.isEmpty(_svgaUrl) && TextUtils.isEmpty(_imgUrl))
                    || (!TextUtils.isEmpty(_svgaUrl) && _svgaUrl.endsWith("svga") && UIUtil.isMemoryLimited())
            ) {
                setImageResource(defResId);
            } else {
                KidsImageLoader.getInstance().load(this,_svgaUrl, _imgUrl, defResId);
            }
            loaded = true;
            // pending is cleared only after an attached load, so a forced reload requested while
            // detached stays set.
            pending = false;
        }else {
            loaded = false;
        }
    }

    @Override
    public String getLogSubTag() {
        return "";
    }

    @Override
    public void log(String format, Object... args) {
        this.logD(format, args);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions are added on every attach and removed by unregisterAll on detach, so each
        // attached period holds one set.
        KidsEventBus.registerSticky(this, Dispatchers.getMain(), new VipEventHandler(this, 0));
        KidsEventBus.register(this, AccountVipEvent.class, new VipEventHandler(this, 1));
        //未加载时重新加载
        if (!loaded) {
            // On the first attach, loaded is false and both URLs are null, so the default icon
            // appears until the config arrives.
            updateVip(svgaUrl, imageUrl);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KidsEventBus.unregisterAll(this);
    }

    public void refreshVip() {
        // The task returns to onHostCall with source DelayedRemoveTask and which 27 on a pool
        // thread.
        KidsThreadUtil.executeOnPool(new DelayedRemoveTask(this,27), "HomeVip#load");
    }

    /**
     * The icon load, as the host home's HomeVipMenu: the queued first load (VipLoadRunnable 1) and the
     * config event (VipEventHandler 0) refresh; a VIP change (1) forces the reload; the pool task (27)
     * reads the config's icons and hands the VIP or non-VIP pair to updateVip on the main thread.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        if (from == VipLoadRunnable.class || from == VipEventHandler.class) {
            if (from == VipEventHandler.class && which == 1) {
                // A VIP change sets pending, so updateVip reloads even with unchanged URLs and
                // picks up the matching default drawable.
                pending = true;
            }
            refreshVip();
        } else if (from == DelayedRemoveTask.class && which == 27) {
            // The config is read on the pool thread; the VIP check and view update run on the main
            // thread.
            IndexBgPicConfigBean config = ConfigInitHelper.getInstance().getIndexBgPicConfigBean();
            KidsThreadUtil.runOnMainThread(() -> {
                String url = null;
                String gifUrl = null;
                boolean vip = MemberPao.isVip();
                // With no config, or outside its valid period, both URLs stay null and updateVip
                // shows the default icon. The image icon is passed as the first argument and the
                // webp icon as the second.
                if (config != null && config.isValidPeriod()) {
                    url = vip ? config.getVipImgIcon() : config.getNoVipImgIcon();
                    gifUrl = vip ? config.getVipWebpIcon() : config.getNoVipWebpIcon();
                }
                updateVip(url, gifUrl);
            });
        } else if (from == ActivityClickListener.class) {
            HomeVipMenu.onVipClick(this);
        }
        return null;
    }
}
