/*
 * Loading indicator view: it inflates a layout holding a text view and an SVGA image view, starts
 * a looping animation once the asset parses, and animates dots in the text with a self-reposting
 * Handler callback. The dot loop starts on attach or when the view becomes visible, pauses itself
 * when the view is not visible, and is cancelled on detach together with the animation.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.plugin.world.R;

import org.jetbrains.annotations.NotNull;

public class WorldGameLoadingView extends LinearLayout {

    private TextView textView;
    private SVGAImageView svgaImageView;
    private SVGAVideoEntity svgaQiQi;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    /**
     * Guards against two posted loops running at once when attach and visibility changes both call
     * startCountDown.
     */
    boolean isStarted = false;
    /**
     * Dot counter; it grows by one per tick and is reduced modulo 3 before use.
     */
    int index = 0;
    private final String SVGA_ANIMATION_PATH = "world_main/loading.svga";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountDown();
    }

    public WorldGameLoadingView(Context context) {
        this(context, null);
    }

    public WorldGameLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.world_game_loading, this);
        textView = findViewById(R.id.loading_text_point);
        svgaImageView = findViewById(R.id.loading_imageView);
        initSVGA(context);
    }

    private void initSVGA(Context context) {
        SVGAParser parser = new SVGAParser(context);
        parser.parse(SVGA_ANIMATION_PATH, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                // The animation starts only here, after parsing completes; nothing else starts it.
                svgaQiQi = videoEntity;
                svgaQiQi.setAntiAlias(true);
                svgaImageView.setVideoItem(svgaQiQi);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    // Cycles the text through one to three dots every 200 ms while visible
    private void startCountDown() {
        if (getVisibility() != View.VISIBLE || isStarted) {
            return;
        }
        // Trace: index 0 gives ".", 1 gives "..", 2 gives "...", and 3 wraps to 0, giving "."
        // again.
        index = index % 3;
        String str = "";
        for (int i = 0; i <= index; i++) {
            str += ".";
        }
        textView.setText(str);
        index++;
        isStarted = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag before recursing lets the next call pass the guard; if the
                // view is no longer visible that call returns and the loop stops until a
                // visibility change restarts it.
                isStarted = false;
                startCountDown();
            }
        }, 200);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback, ending the dot loop; resetting the flag
        // lets a later attach start it again.
        handler.removeCallbacksAndMessages(null);
        isStarted = false;
        // Posted after the clear, so this stop call is not itself removed and runs on a later turn
        // of the looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startCountDown();
        }
    }
}
