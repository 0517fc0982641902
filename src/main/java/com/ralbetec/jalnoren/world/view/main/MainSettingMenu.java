/*
 * Settings icon whose only behaviour is a click listener installed at construction. The click
 * comes back through onHostCall.
 */
package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetec.jalnoren.world.view.home.HomeSettingMenu;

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

	public MainSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        setOnClickListener(new ActivityClickListener(this,20));
	}

	/** The click (ActivityClickListener 20): the parental gate in front of the parent centre, the running home's HomeSettingMenu's. */
	@Override
	public Object onHostCall(Class<?> from, int which, Object[] args) {
		// Every host call, whatever its source or arguments, passes this view to
		// HomeSettingMenu.onSettingClick and returns null.
		HomeSettingMenu.onSettingClick(this);
		return null;
	}

}
