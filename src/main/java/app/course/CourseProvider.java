/*
 * Exposes the course plugin through the ICourse interface, registered for routing at
 * /Plugin_Course/Course. Questions about a game's classify index are answered by the CourseModel
 * singleton, which also serves as the world model; opening the course screen is handed to
 * CourseMainActivity, and init, permission consent and release are passed to ProviderHooks
 * together with this instance.
 */
package app.course;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.plugin.course.core.CourseGameInfo;
import com.jalnoren.plugin.course.core.CourseModel;
import com.jalnoren.plugin.course.ui.CourseMainActivity;
import com.jalnoren.plugins.interfaces.ICourse;
import app.routing.ProviderHooks;

import java.util.List;

/**
 * 课程插件的 ICourse 实现。
 */
@Route(path = "/Plugin_Course/Course")
public class CourseProvider implements ICourse {

    /**
     * Only CourseGameInfo carries a courseId and classifyIndex; any other BaseGameInfo, including
     * null, gets null rather than an empty list, so callers must check the result.
     */
    @Override
    public List<String> getClassifyIndexIdents(BaseGameInfo baseGameInfo) {
        if (baseGameInfo instanceof CourseGameInfo) {
            CourseGameInfo courseGameInfo = (CourseGameInfo) baseGameInfo;
            return CourseModel.getInstance().getAvailableIdents(courseGameInfo.courseId, courseGameInfo.classifyIndex);
        }
        return null;
    }

    /**
     * Mirrors the method above, returning 0 instead of null when the info is not a CourseGameInfo.
     */
    @Override
    public long getClassifyIndexSize(BaseGameInfo baseGameInfo) {
        if (baseGameInfo instanceof CourseGameInfo) {
            CourseGameInfo courseGameInfo = (CourseGameInfo) baseGameInfo;
            return CourseModel.getInstance().getClassifyTotalSize(courseGameInfo.courseId, courseGameInfo.classifyIndex);
        }
        return 0;
    }

    /**
     * A game counts as a course only if it has a non-empty key, a GameAndVideoBean, and a
     * non-empty stage on that bean; localGameInfo itself must not be null.
     */
    @Override
    public boolean isCourse(LocalGameInfo localGameInfo) {
        if (TextUtils.isEmpty(localGameInfo.key)) {
            return false;
        }
        GameAndVideoBean gameBean = localGameInfo.getGameAndVideoBean();
        if (gameBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(gameBean.getStage());
    }

    @Override
    public void openCourseMain(Context context, String courseId) {
        CourseMainActivity.startCourse(context, courseId);
    }

    @Override
    public void openCourseMain(Context context, String courseId, int ctgIndex, int levelIndex) {
        CourseMainActivity.launch(context, courseId, ctgIndex, levelIndex);
    }

    @Override
    public IWorldModel getWorldModel() {
        return CourseModel.getInstance();
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }
}
