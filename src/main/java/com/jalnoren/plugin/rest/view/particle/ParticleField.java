/*
 * Custom view that paints each particle in a list handed over by setParticles, which can be called
 * from any thread because it uses postInvalidate.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ParticleField extends View {

    private List<Particle> particles;

    public ParticleField(Context context) {
        super(context);
    }

    public ParticleField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Particle> particles = this.particles;
        if (particles != null) {
            // Drawing holds the list's monitor, so code that changes the list under the same lock
            // cannot do so in the middle of a frame.
            synchronized (particles) {
                for (int i = 0; i < this.particles.size(); ++i) {
                    this.particles.get(i).draw(canvas);
                }
            }
        }
    }

    public void setParticles(List<Particle> particles) {
        this.particles = particles;
        this.postInvalidate();
    }
}
