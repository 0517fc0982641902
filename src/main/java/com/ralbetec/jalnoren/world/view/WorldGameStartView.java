/*
 * Shows a side popup that announces a finished game download and then launches that game. show
 * stores the GameDownloadInfo, which also marks the popup as active, loads the icon and calls
 * start. startAnimation plays an entry set of about 2.5 seconds, and its end starts a countdown.
 * The countdown's last tick, or a play or icon click, runs hideBg, and the end callback of that
 * slide-out calls startGameCheck to open the game. canPlay and playClicked stop repeat launches,
 * and countDownId discards ticks from older countdowns. Pause, stop, close and the
 * GAME_UPDATE_SHOW event all clear info, so a pending slide-out finishes without launching.
 */
package com.ralbetec.jalnoren.world.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.interfaces.AnimatorListener;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.observer.BaseObserver;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.baseservice.utils.eye.EyeHelper;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import autolayout.AutoLayoutUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * 子包自启动游戏开始弹窗
 */
public class WorldGameStartView extends RelativeLayout implements View.OnClickListener, IWorldGameStartLifecycle {

    private static final String TAG = WorldGameStartView.class.getSimpleName();
    private View rootView;
    private ViewGroup rlContent;
    private AnimatorSet animatorSet;
    private ObjectAnimator endAnim;
    private ImageView ivNumber, ivSuccess, ivClose;
    private ViewGroup rlPlay, llView;
    private AutoRelativeLayout rlNumber;
    private TextView tvName;
    private KidsImageView ivIcon;
    private AutoRelativeLayout rlIcon;
    private ScrollImageView scrollImageView;
    /**
     * Prefix joined with the remaining seconds to look up countdown digit drawables by name, e.g.
     * "world_game_number" + 2.
     */
    private String prefix = "world_game_number";
    private View v1, v2;
    private GameDownloadInfo info;
    private AutoRelativeLayout arBg;
    /**
     * Left padding of rlIcon read once in init; onNotchUpdate reapplies it unchanged while it
     * adjusts the right padding.
     */
    private int originPaddingLeft;
    /**
     * Last safe-right inset applied by onNotchUpdate; it also lengthens the content panel's slide
     * distance so the panel moves fully off screen.
     */
    private int paddingRight = 0;
    /**
     * Cleared for 3000 ms after a launch and when the slide-out is cancelled; startGameCheck opens
     * the game only while it is true.
     */
    private boolean canPlay = true;
    /**
     * Number of one-second ticks before the automatic launch.
     */
    private final int countEnd = 2;
    /**
     * Set on the first play or icon click so further clicks do nothing until startGameCheck's
     * delayed reset or onResume.
     */
    private boolean playClicked;
    /**
     * Incremented by each start; a countdown captures the value and ignores ticks once it no
     * longer matches, so an older countdown cannot swap digits or launch.
     */
    private int countDownId;

    public WorldGameStartView(Context context) {
        this(context, null);
    }

    public WorldGameStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldGameStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns a fixed auto-layout size of 50 units; the view argument is not read.
     */
    private int getViewWidth(View v) {
        return (int) AutoLayoutUtil.getUnitSize(50);
    }

    private void clearAllAnim() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (endAnim != null) {
            endAnim.cancel();
        }
    }

    /**
     * 内容区域移动动画
     */
    private ObjectAnimator getBgAnimator() {
        // translationX runs from off screen (50 units + 500 + paddingRight) through 0 and back to
        // 50 units, so the panel overshoots inward and rests 50 units right of its layout
        // position.
        ObjectAnimator anim = ObjectAnimator.ofFloat(rlContent, "translationX", getViewWidth(llView) + 500 + paddingRight, 0, getViewWidth(llView));
        anim.setDuration(800);
        return anim;
    }

    /**
     * 底部布局移动
     */
    private Animator getBottomLayoutAnimator(View v, float start, long duration, long delay) {
        AnimatorSet bottomAnim = new AnimatorSet();
        // Slides v up from the start offset after the delay; v is made visible only when this part
        // begins, so it stays hidden during the delay.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationY", start, 0f);
        anim1.setDuration(duration);
        anim1.setStartDelay(delay);
        anim1.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(VISIBLE);
            }
        });
        // This second leg sets no duration, so it uses the animator default; it moves v 20 pixels
        // above its place and back, a small bounce after the slide.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "translationY", -20, 0);
        bottomAnim.playSequentially(anim1, anim2);
        return bottomAnim;
    }

    /**
     * icon区域移动动画
     */
    private Animator getMoveIconLayoutAnimator(float distance, long duration, long delay) {
        // Passes through distance - 50 before settling; with distance -127 the icon goes from 0 to
        // -177 to -127, an upward overshoot.
        ObjectAnimator anim = ObjectAnimator.ofFloat(rlIcon, "translationY", 0, distance - 50, distance);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        return anim;
    }

    /**
     * name ，icon名字动画
     */
    private AnimatorSet getNameAnimator(long duration) {
        // The fade-out starts 1000 ms in and resets the text to the completed string; a2 then
        // fades back in with the game name, so with duration 500 the name appears between 1500 and
        // 2000 ms.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(tvName, "alpha", 1f, 0f);
        a1.setDuration(duration);
        a1.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvName.setText(R.string.download_completed);
            }
        });
        a1.setStartDelay(1000);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(tvName, "alpha", 0f, 1f);
        a2.setDuration(duration);
        a2.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // info may already be cleared by a pause or close while the set runs; the label
                // then keeps the completed text.
                if (info != null) {
                    tvName.setText(info.getName());
                }
            }
        });
        AnimatorSet as = new AnimatorSet();
        as.play(a1).before(a2);
        return as;
    }

    private AnimatorSet getSuccessAnimator(long duration) {
        AnimatorSet anim = new AnimatorSet();
        // Scale pops from 0 to 1.25 to 1; with the 1500 ms delay and the 1000 ms duration used by
        // startAnimation it ends at 2500 ms, the last child to finish.
        anim.playTogether(
                ObjectAnimator.ofFloat(ivSuccess, "scaleX", 0f, 1.25f, 1f),
                ObjectAnimator.ofFloat(ivSuccess, "scaleY", 0f, 1.25f, 1f)
        );
        anim.setDuration(duration);
        anim.setStartDelay(1500);
        anim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivSuccess.setVisibility(VISIBLE);
            }
        });
        return anim;
    }

    private void hideBg() {
        // Built once and reused, so its start and end values keep the paddingRight that was in
        // effect on the first hide.
        if (endAnim == null) {
            endAnim = ObjectAnimator.ofFloat(rlContent, "translationX", getViewWidth(llView), getViewWidth(llView) + (500 + paddingRight));
            endAnim.setDuration(500);
            endAnim.setStartDelay(100);
            endAnim.addListener(new AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canPlay = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Reached both after a normal finish and after a cancel; the panel is hidden
                    // either way.
                    startGameCheck();
                    rlContent.setVisibility(View.GONE);
                }
            });
        }
        endAnim.start();
    }

    private void init() {
        // Hidden until show makes it visible.
        setVisibility(GONE);
        inflate(getContext(), R.layout.world_game_start, this);
        rootView = findViewById(R.id.arRoot);
        rlContent = findViewById(R.id.arContent);
        ivNumber = findViewById(R.id.ivNumber);
        ivClose = findViewById(R.id.ivClose);
        this.rlPlay = findViewById(R.id.rlPlay);
        rlNumber = findViewById(R.id.rlNumber);
        scrollImageView = findViewById(R.id.scrollImage);
        ivSuccess = findViewById(R.id.ivSuccess);
        ivIcon = findViewById(R.id.ivIcon);
        tvName = findViewById(R.id.tvName);
        rlIcon = findViewById(R.id.rlIcon);
        // Captured before any notch adjustment so onNotchUpdate can reapply the layout's original
        // left padding.
        originPaddingLeft = rlIcon.getPaddingLeft();
        arBg = findViewById(R.id.rlBg);
        llView = findViewById(R.id.view);

        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        findViewById(R.id.rlClose).setOnClickListener(this);
        rlPlay.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // 拦截内容区域点击，防止穿透
        rlContent.setOnClickListener((c) -> {

        });
        ivIcon.setOnClickListener(this);
    }

    private void initViewStatus() {
        // Resets what a previous run changed: the bottom row is hidden until its slide starts, the
        // digit goes back to 3 and the success mark is invisible, so each show starts from the
        // same state.
        rlNumber.setVisibility(GONE);
        rlPlay.setVisibility(GONE);
        rlIcon.setVisibility(View.VISIBLE);
        scrollImageView.setImageRes(R.drawable.world_game_arrow_left);
        rlContent.setBackgroundResource(R.drawable.world_bg_start_game_normal_v2);
        ivNumber.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.world_game_number3));
        tvName.setVisibility(VISIBLE);
        tvName.setText(R.string.download_completed);
        ivSuccess.setVisibility(INVISIBLE);
        rlPlay.setBackgroundResource(R.drawable.world_game_start_play_selector);
        v1.setBackgroundResource(R.drawable.world_game_start_oval);
        v2.setBackgroundResource(R.drawable.world_game_start_oval);
    }

    private void start() {
        try {
            canPlay = true;
            // Invalidates any countdown still ticking from an earlier show.
            countDownId++;
            initViewStatus();
            updateViewAlpha(1);
            startAnimation();
        } catch (Exception e) {
            // Clearing info on failure lets the next show pass its "already showing" guard.
            info = null;
            LogUtil.debug(TAG, "子包自启动弹窗打开失败:");
            LogUtil.error(TAG, e);
            e.printStackTrace();
        }
    }

    private void startAnimation() {
        // Animators must start on the main thread, so a call from another thread re-posts itself
        // and returns.
        if (!KidsThreadUtil.isMainThread()) {
            KidsThreadUtil.executeMain(() -> startAnimation());
            return;
        }
        rlContent.setVisibility(VISIBLE);
        // Translations and scales are set to the animations' start values first, so nothing
        // appears at its final place during the start delays.
        rlIcon.setTranslationY(0);
        rlPlay.setTranslationY(500);
        rlNumber.setTranslationY(500);
        ivSuccess.setScaleX(0);
        ivSuccess.setScaleY(0);
        Collection<Animator> animatorCollect = new ArrayList<>();
        // 内容区域移动
        animatorCollect.add(getBgAnimator());
        animatorCollect.add(getNameAnimator(500));
        animatorCollect.add(getSuccessAnimator(1000));
        animatorCollect.add(getMoveIconLayoutAnimator(-127, 500, 1500));
        animatorCollect.add(getBottomLayoutAnimator(rlNumber, 500, 500, 1500));
        animatorCollect.add(getBottomLayoutAnimator(rlPlay, 500, 500, 1500));
        animatorSet = new AnimatorSet();
        // The set ends when its longest child ends, about 2500 ms in, and only then does the
        // countdown begin.
        animatorSet.playTogether(animatorCollect);
        animatorSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.debug(TAG, "开始倒计时");
                startCountDown();
            }
        });
        animatorSet.start();
    }

    private void startCountDown() {
        // No info means the popup was closed or paused during the entry animation, so no countdown
        // starts; a cancelled entry set also reaches this point through its end listener.
        if (this.info == null) {
            return;
        }
        final int currentId = countDownId;
        // Ticks 0, 1 and 2 arrive one second apart; takeUntil completes the stream after emitting
        // tick 2.
        Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil((i) -> i >= countEnd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                if (currentId != countDownId) {
                                    return;
                                }
                                try {
                                    // Tick 0 gives remaining 2 and tick 1 gives 1, replacing the
                                    // initial 3 image; tick 2 gives 0, so no digit is loaded and
                                    // the launch path runs instead.
                                    int remaining = (int) (countEnd - aLong);
                                    if (remaining > 0) {
                                        String drawableName = prefix + remaining;
                                        // The resource is looked up by name at runtime, so the
                                        // digit drawables must exist under exactly these names.
                                        int drawableId = getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
                                        ivNumber.setImageDrawable(ContextCompat.getDrawable(BBModuleManager.getContext(), drawableId));
                                    }
                                    if (aLong >= countEnd) {
                                        LogUtil.debug(TAG, "开始启动动画");
                                        startPlayAnim();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    private void startPlayAnim() {
        hideBg();
    }

    private void startGame() {
        try {
            LogUtil.debug(TAG, "打开游戏");
            // classifyId and worldModelType come from extras on the download info; worldModelType
            // defaults to 1 when absent.
            String classifyId = info.getStringExtra("classifyId");
            int worldModelType = info.getIntExtra("worldModelType", 1);
            WorldUtil.openGame(new GameOpenParam(info.getIdent(), classifyId, worldModelType));
            // Clearing info here means a later hideBg end, such as the countdown finishing after a
            // click has already launched the game, returns early in startGameCheck.
            info = null;
            // Releases the shared flag that show set, marking that no download popup is showing.
            GameDownloadCompletedDeal.sIsShowingPopDialog = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGameCheck() {
        if (info == null) {
            return;
        }
        // canPlay is cleared for 3000 ms after launching, then restored together with playClicked
        // so a later show can launch again.
        if (canPlay) {
            startGame();
            String event = "auto";
            WorldCommonAnalyticsManager.recordGameStart(event);
            canPlay = false;
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    canPlay = true;
                    playClicked = false;
                }
            }, 3000);
        }
    }

    /**
     * Sets one alpha on the icon, bottom row, success mark, close button and root; start passes 1
     * so all are fully opaque.
     */
    private void updateViewAlpha(float alpha) {
        rlIcon.setAlpha(alpha);
        rlPlay.setAlpha(alpha);
        rlNumber.setAlpha(alpha);
        ivSuccess.setAlpha(alpha);
        ivClose.setAlpha(alpha);
        findViewById(R.id.arRoot).setAlpha(alpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When a game update popup shows, this one gives way: it blocks launch, drops its info and
        // hides. Registered on attach and released on detach and in onDestroy.
        KidsRxBus.registerMain(this, KidsEvent.GAME_UPDATE_SHOW, o -> {
            canPlay = false;
            info = null;
            setVisibility(View.GONE);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Play and icon share one path; playClicked keeps repeated taps from restarting the
        // slide-out.
        if ((id == R.id.rlPlay || id == R.id.ivIcon) && !playClicked) {
            playClicked = true;
            scrollImageView.setImageRes(R.drawable.world_game_arrow_left_click);
            rlPlay.setSelected(true);
            rlPlay.setPressed(true);
            // Swaps to the pressed arrow and the selected state for 100 ms as tap feedback.
            postDelayed(() -> {
                try {
                    scrollImageView.setImageRes(R.drawable.world_game_arrow_left);
                    rlPlay.setSelected(false);
                    rlPlay.setPressed(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 100);
            // Starts the slide-out at once instead of waiting for the countdown; its end launches
            // the game through startGameCheck.
            startPlayAnim();
            if (info != null) {
                AioNewUserPoint.newUserIn2Mins("子包启动右侧弹窗点击-" + (id == R.id.rlPlay ? "play" : "icon"), info.getIdent());
            }
        }
        if (id == R.id.rlClose || id == R.id.ivClose) {
            if (info != null) {
                AioNewUserPoint.newUserIn2Mins("子包启动右侧弹窗点击-关闭", info.getIdent());
            }
            // onStop clears info before cancelling animations, so the cancelled slide-out cannot
            // launch.
            onStop();
            // Also turns off automatic game start for the rest of the app's life.
            UserManager.setAutoStartGameOnAppLife(false);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // info is cleared first so cancellation callbacks find nothing to launch.
        info = null;
        KidsRxBus.unregisterAll(this);
        if (endAnim != null && endAnim.isRunning()) {
            endAnim.cancel();
        }
        clearAllAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KidsRxBus.unregisterAll(this);
    }

    @Override
    public void onNotchUpdate(int safeLeft, int safeTop, int safeRight, int safeBottom) {
        if (arBg != null) {
            ViewGroup.LayoutParams params = arBg.getLayoutParams();
            // Applies only the change since the last call: going from paddingRight 0 to safeRight
            // 40 widens the background by 40, and a later call with 30 narrows it by 10, so
            // repeated updates do not add up.
            params.width = params.width + safeRight - paddingRight;
            arBg.setLayoutParams(params);
            rlIcon.setPadding(originPaddingLeft, rlIcon.getPaddingTop(), rlIcon.getPaddingRight() + safeRight - paddingRight, rlIcon.getPaddingBottom());
            paddingRight = safeRight;
        }
    }

    @Override
    public void onPause() {
        // Clearing info before cancelling keeps the cancelled slide-out from launching; cancelling
        // the entry set reaches its end listener, whose startCountDown returns on the null info.
        info = null;
        if (endAnim != null && endAnim.isRunning()) {
            endAnim.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    public void onResume() {
        // Only a popup still visible on resume is reset: flags are restored, info is dropped and
        // the views go back to a resting state in a posted task.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            canPlay = true;
            playClicked = false;
            info = null;
            // 重设UI
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    tvName.setText(R.string.download_completed);
                    scrollImageView.setImageRes(R.drawable.world_game_arrow_left);
                    ivSuccess.setVisibility(INVISIBLE);
                    rlNumber.setVisibility(GONE);
                    rlPlay.setVisibility(GONE);
                    rlContent.setBackgroundResource(R.drawable.world_bg_start_game_normal);
                }
            });
        }
    }

    @Override
    public void onStop() {
        info = null;
        if (endAnim != null && endAnim.isRunning()) {
            endAnim.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    public void show(GameDownloadInfo info) {
        LogUtil.debug(TAG, "准备显示: " + info.key);
        // Only one download popup at a time: a second show while info is set is logged and
        // dropped.
        if (this.info != null) {
            LogUtil.error(TAG, "当前自启动子包不为空: " + this.info.key);
            return;
        }
        //如果当前正在更新游戏，优先让给更新游戏
        if (WorldGameUpdateManager.get().isShowing()) {
            // Yields to a game update popup that is already showing.
            return;
        }

        EyeHelper.getInstance().attachToView(arBg);
        // Assigned before start, which needs it for the countdown, the name label and the launch.
        this.info = info;
        LogUtil.debug(TAG, "设置自启动子包信息: " + this.info.key);
        KidsGlideImageLoader.get().loadImage(ivIcon, this.info.getLogo(), this.info.getLogo(), R.drawable.replaceable_default_icon_bg);
        setVisibility(View.VISIBLE);
        bringToFront();
        start();

        //设置弹窗展示状态
        GameDownloadCompletedDeal.sIsShowingPopDialog = true;
    }
}
