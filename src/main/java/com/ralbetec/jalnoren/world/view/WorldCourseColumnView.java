/*
 * Shows today's course as a single icon column. setData keeps the tag info and loads its still and
 * animated images. A tap on the icon goes through CourseColumnIconClickListener to onHostCall,
 * which opens the course main page for the stored tag's typeId.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

import unnamed.CourseColumnIconClickListener;
import unnamed.HostCall;

/**
 * 分类内容今日课程；
 */
public class WorldCourseColumnView extends BaseWorldColumnView implements HostCall {

    public ClassifyTagInfo tagInfo;
    public final KidsImageView iconView;

    public WorldCourseColumnView(Context context) {
        this(context, null);
    }

    public WorldCourseColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), getLayout(), this);
        iconView = findViewById(R.id.icon);
        iconView.setOnClickListener(new CourseColumnIconClickListener(this, 8));
    }

    private int getLayout() {
        return R.layout.world_main_column_course;
    }

    @Override
    public void setData(ClassifyTagInfo tagInfo,
                        WorldClassifyColumnItem columnItem,
                        int columnCount,
                        int columnIndex,
                        int rowIndex,
                        int rowCount) {
        // A null tag leaves the earlier tag and image in place, so a later tap still opens the
        // earlier course.
        if (tagInfo == null) return;
        this.tagInfo = tagInfo;

        // Gets both the still image and the GIF URL, with the default course drawable as the
        // placeholder resource.
        KidsGlideImageLoader.get().loadImage(iconView,
                tagInfo.getCourseImg(), tagInfo.getCourseImg_Gif(),
                com.jalnoren.plugin.base.R.drawable.world_main_icon_default_course);
    }

    /** The icon's tap (CourseColumnIconClickListener, 8): opens today's course by the tag's typeId, as the course item view does. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // A tap before any successful setData does nothing.
        if (tagInfo != null) CourseManager.getInstance().openCourseMain(getContext(), tagInfo.typeId);
        return null;
    }
}
