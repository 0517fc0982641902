/*
 * Opens the course main screen at the course, classify and position stored in the clicked
 * CourseGameInfo. A non-course info or any other failure is reported and yields false instead of
 * true.
 */
package com.jalnoren.plugin.course.core;

import android.content.Context;

import com.jalnoren.plugin.base.gamecore.bean.BaseGameInfo;
import com.jalnoren.plugin.course.ui.CourseMainActivity;
import com.jalnoren.world.component.util.base.log.KidsLog;

// 点击后打开课程主页面，并定位到对应的分类和位置
class RecentlyGameClickListener implements BaseGameInfo.OnClickListener {

    @Override
    public final boolean onClick(Context context, BaseGameInfo baseGameInfo) {
        try {
            // The cast throws for other BaseGameInfo subtypes, which lands in the catch and
            // returns false.
            CourseGameInfo courseGameInfo = (CourseGameInfo) baseGameInfo;
            CourseMainActivity.Companion.start(context,
                    courseGameInfo.courseId,
                    courseGameInfo.classifyIndex, courseGameInfo.indexInClassify
            );
            return true;
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        return false;
    }
}
