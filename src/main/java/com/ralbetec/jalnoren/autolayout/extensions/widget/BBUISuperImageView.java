package com.ralbetec.jalnoren.autolayout.extensions.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The BBUI image view of the layouts (the age choice icons); an ImageView.
 */
public class BBUISuperImageView extends AppCompatImageView {
    public BBUISuperImageView(Context context) {
        super(context);
    }

    public BBUISuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBUISuperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
