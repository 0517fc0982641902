/*
 * Loading transition view that shows either a still image or an SVGA animation, next to a label
 * that cycles through one, two and three dots. The constructor picks the still image when
 * UIUtil.needLimitMemoryUsage() is true; otherwise it parses the file named by SVGA_ANIMATION_PATH
 * and plays it once loaded. The dots come from a self-rescheduling 200 ms main-thread loop. The
 * loop is started on attach and whenever the view turns visible, and it stops on its own once the
 * view is no longer shown. On detach, SVGA playback is stopped through a posted main-thread task.
 */
package com.ralbetec.jalnoren.world.view.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.plugin.world.R;

import org.jetbrains.annotations.NotNull;

/**
 * Description:游戏加载过渡页
 */
public class GameLoadingAdvanceView extends LinearLayout {

    private final String SVGA_ANIMATION_PATH = "world_main/loading.svga";
    private TextView textView;
    private ImageView imageView;
    private SVGAImageView svgaImageView;
    private SVGAVideoEntity svgaQiQi;
    /**
     * True while a delayed dot update is queued. startCountDown returns early while it is set, so
     * attach and visibility triggers never start a second loop.
     */
    private boolean textAnimStart = false;
    private int textAnimIndex = 0;

    public GameLoadingAdvanceView(Context context) {
        super(context, null);

        inflate(context, R.layout.world_view_game_loading_advance, this);

        textView = findViewById(R.id.loading_text_point);

        if (UIUtil.needLimitMemoryUsage()) {
            imageView = findViewById(R.id.iv);
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(R.mipmap.base_img_world_loading_game);
        } else {
            svgaImageView = findViewById(R.id.svga_iv);
            svgaImageView.setVisibility(VISIBLE);
            initSVGA(context);
        }
    }

    private void initSVGA(Context context) {
        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.parse(SVGA_ANIMATION_PATH, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // Runs once parsing finishes: the entity is kept in a field and playback starts at
                // once. onError does nothing, so on failure no animation plays.
                svgaQiQi = svgaVideoEntity;
                svgaQiQi.setAntiAlias(true);
                svgaImageView.setVideoItem(svgaQiQi);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void startCountDown() {
        // A hidden view ends the loop here without rescheduling; the next attach or visibility
        // change starts it again.
        if (!isShown()) {
            return;
        }
        if (textAnimStart) {
            return;
        }

        // The index cycles 0, 1, 2, giving one to three dots. For example, index 4 becomes 1 and
        // shows "..".
        textAnimIndex = textAnimIndex % 3;
        String result = "";
        for (int i = 0; i <= textAnimIndex; i++) {
            result += ".";
        }
        textView.setText(result);
        textAnimIndex++;
        textAnimStart = true;
        // After 200 ms the flag is cleared and the method calls itself, so the text changes every
        // 200 ms while shown.
        KidsThreadUtil.executeMainDelay(() -> {
            textAnimStart = false;
            startCountDown();
        }, 200);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (svgaImageView != null) {
            // The stop is posted to the main thread instead of running inline, and the field is
            // checked again when the task runs.
            KidsThreadUtil.mainAsync(() -> {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation(true);
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startCountDown();
        }
    }

    public void removeFromParent() {
        // 从父布局中移除
        ViewParent parent = getParent();
        // Does nothing when the view has no parent.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
