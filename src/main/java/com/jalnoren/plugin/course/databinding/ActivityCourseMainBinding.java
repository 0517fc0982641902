/*
 * Holds direct references to the views of one layout so callers reach them without lookups; the
 * constructor stores each view as given and getRoot returns rootView.
 */
package com.jalnoren.plugin.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.plugin.course.view.CourseNoNetTipsView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * <pre>
 *     
 *     desc   : viewBingding
 *     
 * </pre>
 */
public final class ActivityCourseMainBinding implements ViewBinding {
    /**
     * Root container that getRoot returns; the remaining fields are stored exactly as passed, with
     * no null checks.
     */
    public final AutoRelativeLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView backButton;
    public final ImageView closeButton;
    public final ImageView shareButton;
    public final CourseNoNetTipsView noNetTips;
    public final RecyclerView courseList;
    public final ViewPager2 courseViewPager;
    /**
     * Arguments are assigned by position, so swapping two ImageView arguments (back, close, share)
     * would bind the wrong buttons without any error.
     */
    public ActivityCourseMainBinding(AutoRelativeLayout rootView, FrameLayout frameContainer,
        ImageView backButton, ImageView closeButton, ImageView shareButton,
        CourseNoNetTipsView noNetTips, RecyclerView courseList,
        ViewPager2 courseViewPager) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.noNetTips = noNetTips;
        this.courseList = courseList;
        this.courseViewPager = courseViewPager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
