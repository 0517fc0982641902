package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ActivityClickListener;

public class MainSettingMenu extends ImageView {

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

}
