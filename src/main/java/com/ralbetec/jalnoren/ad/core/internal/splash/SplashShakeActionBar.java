/*
 * Builds and runs the "shake" call-to-action bar of a splash ad. init inflates the layout and
 * starts the shake view's animation on its first layout pass. onClick is one-shot: it stops that
 * animation, then either plays a post-shake animation with a vibration and runs the callback after
 * a delay, or runs the callback at once. pause, resume and destroy act on the shake view's current
 * animator, and destroy also unregisters a sensor listener when one and its manager are both set.
 */
package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.widget.ShakeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaPlayerSeeker;

public class SplashShakeActionBar implements ISplashActionBar {
    private Vibrator mVibrator;
    /**
     * Set on the first onClick and never cleared, so every later click is ignored and its runnable
     * is not run.
     */
    private boolean mHasClick;
    private ShakeView mShakeView;
    private ViewGroup mViewGroup;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;

    @Override
    public void init(Context context, IBaseNativeViewListener listener) {
        try {
            mVibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            mViewGroup = (ViewGroup) View.inflate(context, R.layout.ad_core_splash_shake_layout, null);
            mShakeView = mViewGroup.findViewById(R.id.ad_shake_view);

            // Starting on first layout means the image view has been measured when its animator is
            // built.
            mShakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Removed before starting so the start runs only on the first layout pass,
                        // not on every later one.
                        mShakeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (mShakeView != null) {
                            start(mShakeView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void start(ShakeView shakeView) {
        // Any earlier animator is cancelled before it is replaced, so two animators never drive
        // the same image.
        if (shakeView.mAnimator != null) {
            shakeView.mAnimator.cancel();
        }

        if (shakeView.mImageView != null) {
            shakeView.mAnimator = ShakeView.getAnimatorStart(shakeView.mImageView);
        }

        if (shakeView.mAnimator != null) {
            // The shake view's own listener adapter is attached to each new animator it receives.
            shakeView.mAnimator.addListener(shakeView.mAnimatorListenerAdapter);
            shakeView.mAnimator.start();
        }
    }

    @Override
    public void onClick(boolean animate, Runnable runnable) {
        if (!mHasClick) {
            // This is flagged even when mShakeView is null, such as after init failed, and in that
            // case the runnable never runs.
            mHasClick = true;
            if (mShakeView != null) {
                Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The cleanup and the callback are posted through ThreadHelper with a
                        // delay argument of 500, so they run on the UI thread after the post-shake
                        // animation ends.
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mShakeView.mAnimator != null) {
                                    mShakeView.mAnimator.cancel();
                                }
                                if (mShakeView.mImageView != null) {
                                    mShakeView.mImageView.clearAnimation();
                                }
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }, 500);
                    }
                };

                // Marks the view stopped and cancels the start animator so that only the
                // post-shake animation moves the image.
                mShakeView.mStop = true;
                if (mShakeView.mAnimator != null) {
                    mShakeView.mAnimator.cancel();
                }
                // When animate is false or there is no image view, no animator starts. The
                // runnable is then run at once, and there is no vibration.
                if (mShakeView.mImageView != null && animate) {
                    // The 8 dp are converted to pixels for the current screen density before they
                    // are passed to the animator.
                    Animator animator = ShakeView.getAnimatorAfterShake(mShakeView.mImageView, ScreenUtil.dip2px(mShakeView.getContext(), 8.0F));
                    animator.addListener(listener);
                    animator.start();

                    if (mVibrator != null) {
                        // Vibrating is skipped without the VIBRATE permission, because calling the
                        // Vibrator without it throws a SecurityException.
                        if (PermissionUtil.hasPermission(mShakeView.getContext(), Manifest.permission.VIBRATE)) {
                            // From API 26 on, a VibrationEffect is used. Older versions use the
                            // legacy call with a 400 ms duration.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mVibrator.vibrate(MediaPlayerSeeker.createVibrationEffect());
                            } else {
                                mVibrator.vibrate(400);
                            }
                        }
                    }
                } else if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // The animator is cancelled and the image animation is cleared, so nothing keeps drawing
        // after the bar is torn down.
        if (mShakeView != null) {
            if (mShakeView.mAnimator != null) {
                mShakeView.mAnimator.cancel();
            }
            if (mShakeView.mImageView != null) {
                mShakeView.mImageView.clearAnimation();
            }
        }

        if (mSensorEventListener != null) {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorEventListener);
                // Cleared after unregistering, so a second destroy does not unregister again.
                mSensorEventListener = null;
            }
        }
    }

    @Override
    public void pause() {
        if (mShakeView != null) {
            if (mShakeView.mAnimator != null) {
                // Animator.pause keeps the current position, and resume continues from there.
                mShakeView.mAnimator.pause();
            }
        }
    }

    @Override
    public void resume() {
        if (mShakeView != null) {
            if (mShakeView.mAnimator != null) {
                mShakeView.mAnimator.resume();
            }
        }
    }

    @Override
    public View getRootView() {
        // Returns null if init has not run or if inflation failed.
        return mViewGroup;
    }

    @Override
    public List<View> getClickViewList() {
        // A new list is built on each call and requires init to have inflated the layout. An entry
        // is null if its id is missing from the layout.
        List<View> viewList = new ArrayList<>();
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_view));
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_text));
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_action));
        return viewList;
    }
}
