/*
 * Image view for the home logo. updateLogo records the URL and, while the view is attached, sets
 * the bundled default drawable for an empty URL or loads the URL through KidsImageLoader with that
 * default as fallback. logoLoaded records whether the current URL reached the view. When the view
 * is detached, the URL is kept and onAttachedToWindow applies it later. The constructor adds a
 * click listener, registers a sticky event subscription on the main dispatcher, and posts a
 * LogoRunnable to the main thread.
 */
package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.plugin.base.config.IndexLogoConfigBean;
import com.jalnoren.world.component.util.base.KidsIdleHandlerUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.world.component.util.image.load.KidsImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Dispatchers;

import unnamed.ActivityClickListener;
import unnamed.AdLoadedLogSupplier;
import unnamed.DelayedRemoveTask;
import unnamed.LogoRunnable;

public class MainLogoView extends KidsImageView {

	public static final int ZERO = 0;
    /**logo是否已加载到视图*/
    public boolean logoLoaded = false;
	public IndexLogoConfigBean logoConfig;
	public String logoUrl;

	public MainLogoView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
		this(context, null);
	}

	public MainLogoView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
		this(context, attrs, ZERO);
	}

	public MainLogoView(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new ActivityClickListener(this,19));
		KidsEventBus.registerSticky(this, Dispatchers.getMain(), new AdLoadedLogSupplier(this, 18));

        LogoRunnable logoRunnable = new LogoRunnable(this,0);
        CopyOnWriteArrayList idleTasks = KidsIdleHandlerUtil.pendingTasks;
        KidsThreadUtil.runOnMainThread(new DelayedRemoveTask(logoRunnable, 10));
	}

    public final void updateLogo(String url) {
        // A reload is skipped only when the logo is already loaded, the URL is non-empty and
        // equals the stored one. An empty URL always reapplies the default drawable.
        if (logoLoaded && !TextUtils.isEmpty(url)) {
            //url相同
            if(TextUtils.equals(logoUrl, url)){//无需reload则直接返回
                return;
            }
        }
        logoUrl = url;
        if (isAttachedToWindow()) {
            int defResId = R.drawable.world_img_home_logo;
            if (TextUtils.isEmpty(url)) {
                setImageResource(defResId);
            } else {
                KidsImageLoader.getInstance().load(this, url, url, defResId);
            }
            logoLoaded = true;
        }else {
            // When detached, the URL is still stored and the logo is marked unloaded, so the next
            // attach loads it.
            logoLoaded = false;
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
        // On the first attach logoLoaded is false and logoUrl is null, so the default drawable is
        // shown until a real URL arrives.
        if (!logoLoaded) {
            updateLogo(logoUrl);
        }
    }
}
