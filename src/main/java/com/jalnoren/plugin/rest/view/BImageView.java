/*
 * An AppCompatImageView with no added behaviour; its constructors pass straight through to the
 * parent so it can be created in code or inflated from a layout.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background image of the rest page.
 */
public class BImageView extends AppCompatImageView {

    public BImageView(Context context) {
        super(context);
    }

    public BImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
