/*
 * Shows one course tile. setData keeps the tag and loads its course image and GIF into the icon. A
 * click reports analytics and opens the course page for the tag's type, and attaching to a window
 * reports an impression. Only the tag is used, and the column arguments are ignored.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalnoren.analytics.point.course.AioCoursePoint;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

/**
 * @描述 课程列表途中每一个课程View
 */
public class WorldCourseClassifyItemView extends BaseWorldColumnView {

    KidsImageView imageView;

    ClassifyTagInfo tagInfo;

    public WorldCourseClassifyItemView(Context context) {
        this(context, null);
    }

    public WorldCourseClassifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup.inflate(getContext(), getLayout(), this);

        imageView = findViewById(R.id.icon);

        // Clicks before any tag is bound do nothing. The new-user point sends a fixed label and
        // the tag id as text.
        imageView.setOnClickListener(v -> {
            if (tagInfo != null) {
                AioCoursePoint.homeClick(tagInfo.typeId);
                AioNewUserPoint.newUserIn2Mins("其他", "" + tagInfo.getId());
                CourseManager.getInstance().openCourseMain(getContext(), tagInfo.typeId);
            }
        });
    }

    private int getLayout() {
        return R.layout.world_view_course_item;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No impression is sent if the view attaches before its first setData.
        if (tagInfo != null) {
            AioCoursePoint.homeShow(tagInfo.typeId);
        }
    }

    @Override
    public void setData(ClassifyTagInfo tagInfo, WorldClassifyColumnItem data, int columnSum, int columnIndex, int itemSum, int itemPosition) {
        // A null tag keeps the earlier tag and image.
        if (tagInfo == null) {
            return;
        }
        this.tagInfo = tagInfo;

        KidsGlideImageLoader.get().loadImage(imageView, tagInfo.getCourseImg(), tagInfo.getCourseImg_Gif(), R.drawable.world_main_icon_default_course);
    }
}
