/*
 * Shows an animated presentation of one image. On creation it inflates view_story_app into itself,
 * wires up its parts and posts the entrance animation, after which the sequence runs by itself
 * through chained callbacks. The entrance fades and scales in the background, halo, beam and stars
 * while the app image pops in with an overshoot, and it schedules the exit two seconds after it
 * starts. The exit fades those decorations out, and its end triggers a zoom that moves and shrinks
 * the app image onto the placeholder's position and size. When the zoom ends, the app background
 * appears, a particle system starts in particleLayer and the dimming view is hidden;
 * stopParticleEffect halts the particles once they exist.
 */
package com.jalnoren.plugin.rest.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.view.particle.ParticleSystem;
import com.ralbetec.android.base.util.LogUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.io.File;

public class StoryAppView extends FrameLayout {

    /**
     * Root of the inflated layout, added to this FrameLayout by initViews.
     */
    View contentView;

    View viewBg;
    ImageView appBackground;
    ImageView haloImage;
    ImageView beamImage;
    ImageView appImage;
    ImageView appPlaceholder;
    RelativeLayout particleLayer;
    ImageView star1Image;
    ImageView star2Image;
    ImageView star3Image;
    ImageView star4Image;

    /**
     * Both are read by initViews, but only the three-argument constructor sets them, so the other
     * constructors leave the image unset and the click listener null.
     */
    File imageFile;
    OnClickListener clickListener;

    /**
     * Set true as soon as the zoom animator starts, not when it finishes.
     */
    boolean zoomDone;
    /**
     * Created only when the zoom animation ends, and null before that.
     */
    ParticleSystem particleEffect = null;

    public StoryAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public StoryAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StoryAppView(Context context, File imageFile, OnClickListener listener) {
        super(context);
        // These fields are assigned before initViews because initViews reads them while building
        // the view.
        this.imageFile = imageFile;
        this.clickListener = listener;
        initViews();
    }

    private void playZoomAnimation() {
        // Stops the endless beam rotation started by the entrance.
        beamImage.clearAnimation();
        // With the default centre pivot the image scales about its centre, so x is chosen to
        // centre the unscaled image on the placeholder, and shrinking then makes the edges meet.
        // Example: placeholder x 100 and width 80, image width 200, give toX = 100 - (200 - 80) /
        // 2 = 40 and scale 0.4, and the image centre 40 + 100 = 140 equals the placeholder centre
        // 100 + 40. The difference is divided as an int, so an odd difference loses half a pixel.
        final float toX = appPlaceholder.getX() - (appImage.getWidth() - appPlaceholder.getWidth()) / 2;
        final float toY = appPlaceholder.getY() - (appImage.getHeight() - appPlaceholder.getHeight()) / 2;
        // One ratio taken from the widths is used for both axes, so the image matches the
        // placeholder's height only if both have the same proportions. The widths come from
        // layout, so the views must already have been laid out.
        final float scale = (float) appPlaceholder.getWidth() / (float) appImage.getWidth();
        LogUtil.errorObject("toX " + toX + " toY " + toY + " scale " + scale +
                " appImageView.getWidth() " + appImage.getWidth() +
                " appPlaceholderImageView.getWidth() " + appPlaceholder.getWidth());
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", appImage.getScaleX(), scale);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", appImage.getScaleY(), scale);
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", appImage.getX(), toX);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", appImage.getY(), toY);
        // Animates from the image's current scale and position, which after the entrance are 1 and
        // its laid-out place.
        ObjectAnimator zoomAnimator = ObjectAnimator.ofPropertyValuesHolder(appImage, scaleXHolder, scaleYHolder, xHolder, yHolder);
        zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the image has arrived: the app background grows and fades in
                // over 300 ms.
                PropertyValuesHolder fromAlphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder fromScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
                PropertyValuesHolder fromScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
                ObjectAnimator appFromAnimator = ObjectAnimator.ofPropertyValuesHolder(appBackground, fromAlphaHolder, fromScaleXHolder, fromScaleYHolder);
                appFromAnimator.setDuration(300);
                appFromAnimator.start();
                // 启动粒子效果
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.img_story_particle);
                particleEffect = new ParticleSystem(getContext(), particleLayer, drawable);
                // Sizes are design values multiplied by the AutoLayoutScale factor, so they follow
                // the same screen scaling as the layout.
                particleEffect
                        .setMaxSize((int) (360f * AutoLayoutScale.scale()), (int) (360f * AutoLayoutScale.scale()))
                        .setParticleWidthRange((int) (62f * AutoLayoutScale.scale()), (int) (26f * AutoLayoutScale.scale()))
                        .start();
                // Hiding the dimming view also takes its touch-consuming click handler out of the
                // way.
                viewBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        zoomAnimator.setDuration(300);
        zoomAnimator.start();
        // Set immediately after start, while the zoom is still running.
        zoomDone = true;
    }

    public void playExitAnimation() {
        // Fades from whatever alpha the entrance left, normally 0.4.
        ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(viewBg, "alpha", viewBg.getAlpha(), 0);

        // All six decorations share these holders, so their start values are read from haloImage
        // at this moment.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", haloImage.getAlpha(), 0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", haloImage.getScaleX(), 0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", haloImage.getScaleY(), 0f);
        ObjectAnimator haloAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(haloImage, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator beamAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(beamImage, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star1AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star1Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star2AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star2Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star3AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star3Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star4AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star4Image, alphaHolder, scaleXHolder, scaleYHolder);

        AnimatorSet animatorSet = new AnimatorSet();
        // Duration set on the AnimatorSet applies to every child animator, so all seven run
        // together for 500 ms.
        animatorSet.setDuration(500);
        animatorSet.playTogether(bgAlphaAnimator,
                haloAlphaAnimator,
                beamAlphaAnimator,
                star1AlphaAnimator,
                star2AlphaAnimator,
                star3AlphaAnimator,
                star4AlphaAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the zoom so that it begins only after the decorations are gone.
                playZoomAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    public void playEntranceAnimation() {
        // Dims only to 0.4 alpha, not to fully opaque.
        ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(viewBg, "alpha", 0f, 0.4f);

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator haloAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(haloImage, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator beamAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(beamImage, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star1AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star1Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star2AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star2Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star3AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star3Image, alphaHolder, scaleXHolder, scaleYHolder);
        ObjectAnimator star4AlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(star4Image, alphaHolder, scaleXHolder, scaleYHolder);

        // The keyframes give a pop: the image grows past full size to 1.3, falls back to 0.9 and
        // settles at 1, spread over the set's 1000 ms.
        PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f, 0.9f, 1f);
        PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f, 0.9f, 1f);
        ObjectAnimator appAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(appImage, scaleXHolder2, scaleYHolder2);

        // The stars run in their own 500 ms set, so they finish halfway through the 1000 ms
        // background set that starts just after.
        AnimatorSet starAnimatorSet = new AnimatorSet();
        starAnimatorSet.setDuration(500);
        starAnimatorSet.playTogether(
                star1AlphaAnimator,
                star2AlphaAnimator,
                star3AlphaAnimator,
                star4AlphaAnimator);
        starAnimatorSet.start();

        AnimatorSet bgAnimatorSet = new AnimatorSet();
        bgAnimatorSet.setDuration(1000);
        bgAnimatorSet.playTogether(
                bgAlphaAnimator,
                haloAlphaAnimator,
                beamAlphaAnimator,
                appAlphaAnimator
        );

        bgAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scheduled from the start of the set rather than its end, so the exit begins 2000
                // ms after the entrance starts, about 1000 ms after the background set ends.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playExitAnimation();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bgAnimatorSet.start();

        // Spins the beam about its own centre.
        RotateAnimation beamImgRA = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        beamImgRA.setInterpolator(new LinearInterpolator());
        beamImgRA.setDuration(4000);
        // -1 is Animation.INFINITE, so the beam turns once every 4000 ms until playZoomAnimation
        // clears it.
        beamImgRA.setRepeatCount(-1);
        beamImgRA.setFillAfter(true);
        beamImgRA.setStartOffset((long) 10);
        beamImage.startAnimation(beamImgRA);
    }

    public void stopParticleEffect(){
        // Does nothing until the zoom has ended and created the particle system.
        if(particleEffect != null) particleEffect.stop();
    }

    public void initViews() {
        // Inflated with no root, so when it is added below, the layout's root gets FrameLayout's
        // default params instead of its XML layout attributes.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_story_app, null);
        viewBg = contentView.findViewById(R.id.view_bg);

        appBackground = contentView.findViewById(R.id.img_app_bg);
        haloImage = contentView.findViewById(R.id.img_halo);
        beamImage = contentView.findViewById(R.id.img_beam);
        appImage = contentView.findViewById(R.id.img_app);
        appPlaceholder = contentView.findViewById(R.id.img_app_placeholder);

        particleLayer = contentView.findViewById(R.id.rel_particle);

        star1Image = contentView.findViewById(R.id.img_stars1);
        star2Image = contentView.findViewById(R.id.img_stars2);
        star3Image = contentView.findViewById(R.id.img_stars3);
        star4Image = contentView.findViewById(R.id.img_stars4);
        addView(contentView);

        // A null file, as with the XML constructors, leaves whatever image the layout sets.
        if (imageFile != null) {
            appImage.setImageURI(Uri.fromFile(imageFile));
        }
        appImage.setOnClickListener(clickListener);
        // An empty listener still makes viewBg clickable, so taps on the dimmed area are consumed
        // instead of reaching views below.
        viewBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Posted so that the entrance starts after this view is attached and the current work on
        // the UI thread finishes, not during construction.
        post(new Runnable() {
            @Override
            public void run() {
                playEntranceAnimation();
            }
        });
    }
}
