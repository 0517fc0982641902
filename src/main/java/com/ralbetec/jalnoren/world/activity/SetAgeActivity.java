/*
 * Full-screen age setting page whose content is built in code: a WorldSetAgeSecondView on a blue
 * background. The age guide sound plays when the view is initialized. The back key does nothing
 * until the "has_started_set_age_activity" tag is marked done, and the page slides out to the left
 * on finish.
 */
package com.ralbetec.jalnoren.world.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldSetAgeSecondView;

import jonathanfinerty.once.Once;

public class SetAgeActivity extends BaseAppActivity {

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used; only the exit slide is applied.
        overridePendingTransition(0, R.anim.slide_left_out);
    }

    @Override
    protected View initContentView() {
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setBackgroundColor(Color.parseColor("#FF0EAFFB"));
        WorldSetAgeSecondView setAgeSecondView = new WorldSetAgeSecondView(this, true);
        contentView.addView(setAgeSecondView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    protected void initView() {
        super.initView();
        KidsSoundManager.getInstance()
                .play(this, SoundType.AgeGuide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page cannot be left this way while the tag
        // is not yet done for scope 0. Other keys always go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !Once.beenDone(0, "has_started_set_age_activity")) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
