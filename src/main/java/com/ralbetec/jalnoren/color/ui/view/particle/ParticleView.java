/*
 * Plays a two-wave burst of flower particles from nine emitter views, using Leonids ParticleSystem
 * with the inflated group as the drawing parent. playWinAnim tears down whatever is left in
 * particleSystems, emits nine systems at once and posts extraWinStarter 200 ms later on the
 * main-looper handler. That runnable emits eighteen more, marks the run active and posts
 * winAnimCanceler, which calls cancelWinAnim after another duration. Every system is kept in
 * particleSystems so its animator can be cancelled, and the listener hears start, the teardown of
 * a leftover run, and end.
 */
package com.ralbetec.jalnoren.color.ui.view.particle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnoren.plugin.color.R;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.plattysoft.leonids.initializers.SpeeddModuleAndRangeInitializer;

import java.util.ArrayList;

public class ParticleView extends ConstraintLayout {
    /**
     * Holds every system from the current run across both waves; cancelWinAnim leaves it filled
     * and within this class only playWinAnim empties it, so it is non-empty after any run, whether
     * finished or cancelled.
     */
    public ArrayList<ParticleSystem> particleSystems = new ArrayList<>();
    /**
     * Passed as the parent of each ParticleSystem, so particles are drawn inside this group while
     * the nine courseFlowerAnim views serve as emitters.
     */
    public final ConstraintLayout particleGroup;
    public final View particleContainer;
    public final View courseFlowerAnim;
    public final View courseFlowerAnim2;
    public final View courseFlowerAnim3;
    public final View courseFlowerAnim4;
    public final View courseFlowerAnim5;
    public final View courseFlowerAnim6;
    public final View courseFlowerAnim7;
    public final View courseFlowerAnim8;
    public final View courseFlowerAnim9;
    public final Handler handler = new Handler(Looper.getMainLooper());
    //粒子动画的时长
    public final long duration = 3000;
    //是否正在运行动画
    public boolean winAnimRunning = false;
    //动画状态的回调
    public OnAnimStateListener animStateListener;

    public ParticleView(Context context) {
        this(context, null);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * If one of these ids is absent from color_view_particle, the matching final field stays null
     * and later reaches createParticleSystem as a null parent or emitter.
     */
    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = inflate(context, R.layout.color_view_particle, this);

        particleGroup = root.findViewById(R.id.particle_view_group);
        particleContainer = root.findViewById(R.id.particle_container);
        courseFlowerAnim = root.findViewById(R.id.course_flower_anim);
        courseFlowerAnim2 = root.findViewById(R.id.course_flower_anim_2);
        courseFlowerAnim3 = root.findViewById(R.id.course_flower_anim_3);
        courseFlowerAnim4 = root.findViewById(R.id.course_flower_anim_4);
        courseFlowerAnim5 = root.findViewById(R.id.course_flower_anim_5);
        courseFlowerAnim6 = root.findViewById(R.id.course_flower_anim_6);
        courseFlowerAnim7 = root.findViewById(R.id.course_flower_anim_7);
        courseFlowerAnim8 = root.findViewById(R.id.course_flower_anim_8);
        courseFlowerAnim9 = root.findViewById(R.id.course_flower_anim_9);
    }

    public void setOnAnimStateListener(OnAnimStateListener listener) {
        animStateListener = listener;
    }

    /**
     * Replacing any earlier run, it cancels leftover animators, removes pending timers, reports
     * onLastAnimCancel, then starts the first wave and reports onAnimStart.
     */
    public void playWinAnim() {
        if (particleSystems == null) {
            particleSystems = new ArrayList<>();
        }
        // A non-empty list means an earlier run left systems behind, whether it was cancelled,
        // ended on its own or is still running.
        if (!particleSystems.isEmpty()) {
            if (particleSystems.size() > 1) {
                for (int index = particleSystems.size() - 1; index >= 0; index--) {
                    ParticleSystem particleSystem = particleSystems.get(index);
                    if (particleSystem.mAnimator != null && particleSystem.mAnimator.isRunning()) {
                        particleSystem.mAnimator.cancel();
                    }
                }
            }
            // Without this, an earlier run's second wave would be added to this run's list and its
            // auto-cancel would end this run early.
            if (handler != null) {
                handler.removeCallbacks(extraWinStarter);
                handler.removeCallbacks(winAnimCanceler);
            }
            // After this the list holds only this run's systems, nine now and twenty-seven once
            // the second wave has run.
            particleSystems.clear();

            if (animStateListener != null) {
                animStateListener.onLastAnimCancel();
            }
        }

        // First wave: one system per emitter, with drawables cycling 1, 2, 3, 4 and back to 1
        // across the nine emitters.
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim2));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim3));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim4));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim5));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim6));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim7));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim8));
        particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim9));

        handler.postDelayed(extraWinStarter, 200);

        if (animStateListener != null) {
            animStateListener.onAnimStart();
        }
    }

    /**
     * Clears the flag, cancels running animators and removes any pending second wave or
     * auto-cancel, then reports onAnimEnd even when nothing was running; the systems stay in the
     * list until the next playWinAnim.
     */
    public void cancelWinAnim() {
        winAnimRunning = false;
        if (particleSystems != null && particleSystems.size() > 1) {
            for (int index = particleSystems.size() - 1; index >= 0; index--) {
                ParticleSystem particleSystem = particleSystems.get(index);
                if (particleSystem.mAnimator != null && particleSystem.mAnimator.isRunning()) {
                    particleSystem.mAnimator.cancel();
                }
            }
        }
        if (handler != null) {
            handler.removeCallbacks(extraWinStarter);
            handler.removeCallbacks(winAnimCanceler);
        }

        if (animStateListener != null) {
            animStateListener.onAnimEnd();
        }
    }

    /**
     * Builds one configured system on particleGroup and starts it emitting from emiter for
     * duration milliseconds; the caller keeps the returned system so its animator can be cancelled
     * later.
     */
    public final ParticleSystem createParticleSystem(int res, View emiter) {
        Drawable drawable = getResources().getDrawable(res);
        ParticleSystem ps = new ParticleSystem(particleGroup, drawable);
        // Speeds are scaled by the system's dp-to-pixel factor, so where that factor is 3 the
        // speed range becomes 0.3 to 0.9.
        float mod = ps.mDPtoPX;
        final SpeeddModuleAndRangeInitializer ir = new SpeeddModuleAndRangeInitializer();
        ir.mSpeedMin = mod * 0.1f;
        ir.mSpeedMax = mod * 0.3f;
        // Launch angles spread 30 degrees either side of 90, the axis the acceleration below also
        // uses.
        ir.mMinAngle = 60;
        ir.mMaxAngle = 120;
        // Keeps mMinAngle non-negative and no greater than mMaxAngle. With 60 and 120, neither step changes
        // them.
        while (ir.mMinAngle < 0) {
            ir.mMinAngle += 360;
        }
        while (ir.mMaxAngle < 0) {
            ir.mMaxAngle += 360;
        }
        if (ir.mMinAngle > ir.mMaxAngle) {
            final int temp = ir.mMinAngle;
            ir.mMinAngle = ir.mMaxAngle;
            ir.mMaxAngle = temp;
        }
        ps.mInitializers.add(ir);

        final RotationSpeedInitializer ris = new RotationSpeedInitializer();
        ris.mMinRotationSpeed = 100.0f;
        ris.mMaxRotationSpeed = 100.0f;
        ps.mInitializers.add(ris);

        final AccelerationInitializer se = new AccelerationInitializer();
        // Equal bounds give every particle the same acceleration of 2.0E-4, directed at 90
        // degrees, the centre of the launch fan.
        se.mMinValue = 2.0E-4f;
        se.mMaxValue = 2.0E-4f;
        se.mMinAngle = 90;
        se.mMaxAngle = 90;
        ps.mInitializers.add(se);

        // Math.random is in [0, 1), so the value truncates to 1, 2 or 3; for example 0.7 gives 1 +
        // 2.1 = 3.1, which casts to 3.
        int size = (int) (1 + Math.random() * 3);
        ps.emit(emiter, size, (int) duration);

        return ps;
    }

    /**
     * Ending through cancelWinAnim makes an automatic end report onAnimEnd just as a manual cancel
     * does.
     */
    private final Runnable winAnimCanceler = () -> cancelWinAnim();

    /**
     * Second wave: eighteen systems, two per emitter, drawables cycling 4, 3, 2, 1; the automatic
     * end comes duration ms later, about 3200 ms after playWinAnim.
     */
    public final Runnable extraWinStarter = new Runnable() {
        @Override
        public void run() {
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim2));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim3));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim4));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim5));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim6));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim7));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim8));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim9));

            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim2));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim3));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim4));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim5));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_3, courseFlowerAnim6));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_2, courseFlowerAnim7));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_1, courseFlowerAnim8));
            particleSystems.add(createParticleSystem(R.drawable.color_particel_flower_4, courseFlowerAnim9));

            // Set true only here, so the flag stays false during the first 200 ms of a run.
            winAnimRunning = true;
            handler.postDelayed(winAnimCanceler, duration);
        }
    };

    public interface OnAnimStateListener {

        default void onAnimStart() {
        }

        /**
         * Called by playWinAnim before the new first wave whenever systems from an earlier run
         * were still in the list.
         */
        default void onLastAnimCancel() {
        }

        default void onAnimEnd() {
        }

    }


}
