package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import jonathanfinerty.once.Once;

import unnamed.ActivityClickListener;
import unnamed.HostCall;

public class MainSettingMenu extends ImageView implements HostCall {

	public static final String TAG = MainSettingMenu.class.getName();

	public MainSettingMenu(Context context) {
        this(context, null);
	}

	public MainSettingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so the click listener is always set.
	 */
	public MainSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        setOnClickListener(new ActivityClickListener(this,20));
	}

	/** The click (ActivityClickListener 20): the parental gate in front of the parent centre, as the running home's HomeSettingMenu asks it. */
	@Override
	public Object onHostCall(Class<?> from, int which, Object[] args) {
		if (Once.beenDone(1000L, TAG + "Click")) {
			return null;
		}
		KidsSoundManager.getInstance().play(this, SoundType.MenuClick);
		Once.clearDone(TAG + "Click"); Once.markDone(TAG + "Click");
		VerifyPao.showVerify(2, 273);
		AiolosSingleThread.viewActivating("欢迎页面", "点击家长中心按钮");
		AiolosCommonPoint.homeClick("家长中心");
		AioNewUserPoint.newUserIn2Mins("点击家长中心", null);
		return null;
	}

}
