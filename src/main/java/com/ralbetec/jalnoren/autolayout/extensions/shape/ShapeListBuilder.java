/*
 * Builds a StateListDrawable. Entries added with addShape come first, and the default drawable is
 * appended at build time as a stateless fallback, because StateListDrawable picks the first entry
 * that matches.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ShapeListBuilder {
    private Drawable drawable;
    private StateListDrawable stateListDrawable;

    private ShapeListBuilder(Drawable defaultDrawable) {
        stateListDrawable = new StateListDrawable();
        this.drawable = defaultDrawable;
    }

    public void build(View view) {
        // The default is added only at build time, so it comes after every explicit state. Calling
        // build again appends the default a second time.
        addShape(drawable);
        view.setBackground(stateListDrawable);
    }

    public StateListDrawable build() {
        addShape(drawable);
        return stateListDrawable;
    }

    public static ShapeListBuilder create(Drawable defaultDrawable) {
        return new ShapeListBuilder(defaultDrawable);
    }

    /**
     * With no states given, states is an empty array, which matches any state and so hides every
     * entry added after it.
     */
    public ShapeListBuilder addShape(Drawable drawable, int... states) {
        stateListDrawable.addState(states, drawable);
        return this;
    }

}
