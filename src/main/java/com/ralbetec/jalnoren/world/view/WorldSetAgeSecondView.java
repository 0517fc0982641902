/*
 * A full-screen age picker shown inside a FragmentActivity. Four tappable layouts map to the age
 * codes "1", "2", "3" and "0", and the start button finishes the activity. A tap goes through
 * onClick to setAge, which does several things: it stores the age, marks the set-age step done,
 * refreshes server data if the age differs from the one read at construction, and highlights the
 * chosen icon. Outside the settings flow, a scale pop on that icon ends in startViewAnimation,
 * which runs the layout transition and then starts a repeating pulse on the start button. The
 * pulse subscription lives in arrowDisposable, which is disposed on each re-selection and when the
 * activity's lifecycle observer sees ON_DESTROY.
 */
package com.ralbetec.jalnoren.world.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.managers.UserManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.autolayout.extensions.widget.BBUISuperImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

public class WorldSetAgeSecondView extends RelativeLayout implements View.OnClickListener {

    /**
     * Host activity. It is finished by the start button, and its lifecycle is used to dispose the
     * pulse timer.
     */
    private FragmentActivity activity;
    /**
     * When true, choosing an age finishes the activity at once through a programmatic start click,
     * and no animations play.
     */
    private boolean isFromSetting;
    /**
     * The age stored when this view was built. setAge compares against it to decide whether server
     * data needs refreshing, and it is never updated afterwards.
     */
    private String enterAge;

    /**
     * Faded out after a selection while title2 fades in.
     */
    private AutoLinearLayout title1;
    private AutoLinearLayout title2;

    private AutoLinearLayout babyLayout;
    private BBUISuperImageView babyIcon;
    private AutoTextView babyTitle;

    private AutoLinearLayout preschoolLayout;
    private BBUISuperImageView preschoolIcon;
    private AutoTextView preschoolTitle;

    private AutoLinearLayout schoolerLayout;
    private BBUISuperImageView schoolerIcon;
    private AutoTextView schoolerTitle;

    private AutoLinearLayout allkidsLayout;
    private BBUISuperImageView allkidsIcon;
    private AutoTextView allkidsTitle;

    private AutoTextView startButton;

    /**
     * Subscription of the 3-second start-button pulse. It is null until the first selection
     * finishes its pop animation.
     */
    @Nullable
    private Disposable arrowDisposable = null;

    /**
     * The fields are set before initView, because initView reads activity for its lifecycle.
     * initListener must run after initView, because it uses the views found there.
     */
    public WorldSetAgeSecondView(FragmentActivity activity, boolean isFromSetting) {
        super(activity);
        this.activity = activity;
        this.isFromSetting = isFromSetting;
        enterAge = UserManager.getAge();
        initView();
        initListener();
    }

    /**
     * Fades a view from opaque to clear over 400 ms, then sets it INVISIBLE rather than GONE. This
     * keeps its layout space, so the remaining views do not shift.
     */
    private void hideViewAnimation(final View v) {
        if (v == null) {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(anim);
    }

    /**
     * Slides a view horizontally by screenWidth / 2 - (x + 222 * scale), so the point 222 scaled
     * units right of its left edge lands at the screen center. For example, with width 1920, x 300
     * and scale 1.0, the shift is 960 - 522 = 438 px.
     */
    private void iconAnimation(final View v) {
        if (v == null) {
            return;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int screenWidth = ScreenUtils.getScreenWidth();

        TranslateAnimation animation = new TranslateAnimation(0.0f,
                (screenWidth) / 2 - (location[0] + 222 * AutoLayoutScale.getScale()), 0.0f, 0.0f);
        animation.setDuration(400);
        // Without fillAfter the view would jump back to its original place when the 400 ms slide
        // ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        v.startAnimation(animation);
    }

    private void initListener() {
        babyLayout.setOnClickListener(this);
        preschoolLayout.setOnClickListener(this);
        schoolerLayout.setOnClickListener(this);
        allkidsLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    private void initView() {
        // The layout is inflated with a null root and then added with explicit MATCH_PARENT
        // params, because inflating without a parent drops the root's own layout params.
        final View content = LayoutInflater.from(getContext()).inflate(R.layout.activity_set_age_second_view, null);
        addView(content, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        title1 = findViewById(R.id.world_set_age_second_view_title1);
        title2 = findViewById(R.id.world_set_age_second_view_title2);

        babyLayout = findViewById(R.id.world_set_age_second_view_baby_layout);
        babyIcon = findViewById(R.id.world_set_age_second_view_baby_icon);
        babyTitle = findViewById(R.id.world_set_age_second_view_baby_title);

        preschoolLayout = findViewById(R.id.world_set_age_second_view_preschool_layout);
        preschoolIcon = findViewById(R.id.world_set_age_second_view_preschool_icon);
        preschoolTitle = findViewById(R.id.world_set_age_second_view_preschool_title);

        schoolerLayout = findViewById(R.id.world_set_age_second_view_schooler_layout);
        schoolerIcon = findViewById(R.id.world_set_age_second_view_schooler_icon);
        schoolerTitle = findViewById(R.id.world_set_age_second_view_schooler_title);

        allkidsLayout = findViewById(R.id.world_set_age_second_view_all_kids_layout);
        allkidsIcon = findViewById(R.id.world_set_age_second_view_all_kids_icon);
        allkidsTitle = findViewById(R.id.world_set_age_second_view_all_kids_title);

        startButton = findViewById(R.id.world_set_age_second_view_start_btn);

        // Each view instance registers its own observer so that its pulse timer is disposed when
        // the host activity is destroyed.
        activity.getLifecycle().addObserver(new ViewLifecycleObserver());
    }

    /**
     * Stores and applies one age code. The code comes only from onClick: "1" baby, "2" preschool,
     * "3" schooler, "0" all kids.
     */
    private void setAge(final String age) {
        // A null or empty age stores nothing and changes nothing on screen.
        if (TextUtils.isEmpty(age)) {
            return;
        }
        UserManager.setAge(age);
        Once.markDone("has_started_set_age_activity");

        Animation.AnimationListener animationListener = null;
        // The check is against the construction-time age. Picking the age the user started with
        // skips the refresh, even after choosing others in between.
        if (!age.equals(enterAge)) {
            WorldDataManager.getInstance().updateServerData();
            LogUtil.errorObject("===SetAgeActivity===设置年龄并刷新首页数据,年龄标识为：" + age);
        }
        // The icon grows to 115% around its center over 300 ms and then returns to normal size,
        // since fillAfter is not set. Only when this ends does the transition begin.
        Animation a = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(300);
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startViewAnimation(age);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // performClick runs onClick right away, which finishes the activity. The switch below then
        // only swaps in the selected background.
        if (isFromSetting) {
            startButton.performClick();
        }
        // An age outside "0" to "3" has already been stored above, but it changes nothing on
        // screen here.
        switch (age) {
            case "0":
                allkidsIcon.setBackgroundResource(R.drawable.world_set_age_second_view_all_kids_selected);
                if (!isFromSetting) {
                    if (animationListener != null) {
                        a.setAnimationListener(animationListener);
                    }
                    allkidsIcon.startAnimation(a);
                }
                break;
            case "1":
                babyIcon.setBackgroundResource(R.drawable.world_set_age_second_view_baby_selected);
                if (!isFromSetting) {
                    if (animationListener != null) {
                        a.setAnimationListener(animationListener);
                    }
                    babyIcon.startAnimation(a);
                }
                break;
            case "2":
                preschoolIcon.setBackgroundResource(R.drawable.world_set_age_second_view_preschool_selected);
                if (!isFromSetting) {
                    if (animationListener != null) {
                        a.setAnimationListener(animationListener);
                    }
                    preschoolIcon.startAnimation(a);
                }
                break;
            case "3":
                schoolerIcon.setBackgroundResource(R.drawable.world_set_age_second_view_schooler_selected);
                if (!isFromSetting) {
                    if (animationListener != null) {
                        a.setAnimationListener(animationListener);
                    }
                    schoolerIcon.startAnimation(a);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the view VISIBLE before the 400 ms fade-in, because an animation on a hidden view
     * would not be seen.
     */
    private void showViewAnimation(final View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        v.startAnimation(anim);
    }

    /**
     * 选择年龄后播放切换动画，并循环缩放开始按钮
     *
     * @param age 当前选择的年龄
     */
    @SuppressLint("CheckResult")
    private void startViewAnimation(final String age) {
        // A null or empty age ends the call before anything is animated.
        if (TextUtils.isEmpty(age)) {
            return;
        }
        hideViewAnimation(title1);
        showViewAnimation(title2);
        showViewAnimation(startButton);
        // For the chosen age, its label fades out and its layout slides toward the center, while
        // the other three layouts fade to INVISIBLE.
        switch (age) {
            case "0":
                hideViewAnimation(allkidsTitle);
                iconAnimation(allkidsLayout);
                hideViewAnimation(babyLayout);
                hideViewAnimation(preschoolLayout);
                hideViewAnimation(schoolerLayout);
                break;
            case "1":
                hideViewAnimation(babyTitle);
                iconAnimation(babyLayout);
                hideViewAnimation(preschoolLayout);
                hideViewAnimation(schoolerLayout);
                hideViewAnimation(allkidsLayout);
                break;
            case "2":
                hideViewAnimation(preschoolTitle);
                iconAnimation(preschoolLayout);
                hideViewAnimation(babyLayout);
                hideViewAnimation(schoolerLayout);
                hideViewAnimation(allkidsLayout);
                break;
            case "3":
                hideViewAnimation(schoolerTitle);
                iconAnimation(schoolerLayout);
                hideViewAnimation(babyLayout);
                hideViewAnimation(preschoolLayout);
                hideViewAnimation(allkidsLayout);
                break;
            default:
                break;
        }
        // 避免重复选择时留下未释放的轮询
        if (arrowDisposable != null) {
            arrowDisposable.dispose();
        }
        // The interval first emits 3 s after subscribing and then every 3 s. observeOn moves each
        // tick to the main thread, because the handler starts an animation on a view.
        arrowDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // One pulse lasts 600 ms: it scales from 1.0 to 1.05 over 300 ms, then the
                    // second animation, offset by 300 ms, scales back to 1.0.
                    AnimationSet animationSet = new AnimationSet(true);
                    ScaleAnimation animationSetAnim = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animationSetAnim.setDuration(300);
                    animationSet.addAnimation(animationSetAnim);
                    animationSetAnim = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animationSetAnim.setStartOffset(300);
                    animationSetAnim.setDuration(300);
                    animationSet.addAnimation(animationSetAnim);
                    animationSet.setRepeatCount(Integer.MAX_VALUE);
                    // Each tick starts a fresh set on the button, replacing whichever pulse is
                    // running.
                    startButton.startAnimation(animationSet);
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id. The four layouts go to setAge, and the start button
        // closes the host activity.
        int id = v.getId();
        if (id == babyLayout.getId()) {
            setAge("1");
        } else if (id == preschoolLayout.getId()) {
            setAge("2");
        } else if (id == schoolerLayout.getId()) {
            setAge("3");
        } else if (id == allkidsLayout.getId()) {
            setAge("0");
        } else if (id == startButton.getId()) {
            activity.finish();
        }
    }

    /**
     * Ties timer cleanup to the host activity rather than to this view's attach state.
     */
    public class ViewLifecycleObserver implements LifecycleObserver {

        /**
         * Disposes the pulse so it no longer touches the view after the activity is gone. The
         * observer then removes itself so the lifecycle drops its reference.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (arrowDisposable != null) {
                arrowDisposable.dispose();
            }
            if (activity != null) {
                activity.getLifecycle().removeObserver(this);
            }
        }
    }
}
