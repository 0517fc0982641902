/*
 * A settings button on the home screen. Its click handler is static so another menu can reuse it,
 * and it plays a click sound, opens a verification prompt and logs analytics events. Clicks
 * repeated within one second are dropped using a timed Once flag keyed on the class name.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.widgets.magiciv.FixedImageView;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import jonathanfinerty.once.Once;

/**
 * description：首页设置菜单
 */
public class HomeSettingMenu extends FixedImageView {
    public HomeSettingMenu(Context context) {
        this(context, null);
    }

    public HomeSettingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOnClickListener(HomeSettingMenu::onSettingClick);
    }

    /** Also the other home's setting menu's click (MainSettingMenu). */
    public static void onSettingClick(View menu) {
        // Returns when the key was marked within the last 1000 ms, so quick double taps do
        // nothing.
        if (Once.beenDone(1000L, TAG + "Click")) {
            return;
        }
        KidsSoundManager.getInstance().play(menu, SoundType.MenuClick);
        // Clearing before marking keeps a single record, so the one-second window counts from this
        // click.
        Once.clearDone(TAG + "Click"); Once.markDone(TAG + "Click");
        VerifyPao.showVerify(2, 273);
        AiolosSingleThread.viewActivating("欢迎页面", "点击家长中心按钮");
        AiolosCommonPoint.homeClick("家长中心");
        AioNewUserPoint.newUserIn2Mins("点击家长中心", null);
    }

    /**
     * The fully qualified class name, so the click key is shared by this view and every other
     * caller of onSettingClick.
     */
    public static final String TAG = HomeSettingMenu.class.getName();
}
