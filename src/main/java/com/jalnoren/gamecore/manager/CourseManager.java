/*
 * Wraps the course plugin and a home background-music player behind a lazily created singleton.
 * The plugin is fetched from the router by path and cached once found. Each course method returns
 * null, 0 or false, or does nothing, when no plugin is available; otherwise it forwards the call
 * to the plugin. The music methods go straight to the owned HomeBgmManager.
 */
package com.jalnoren.gamecore.manager;

import android.content.Context;

import app.router.ARouterManager;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.plugins.interfaces.ICourse;

import java.util.List;

/**
 * 课程管理
 */

public class CourseManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private volatile static CourseManager instance;

    private ICourse iCourse;

    /**
     * The router is asked only while the field is null, so a missing plugin is looked up again on
     * every call. A lookup exception is printed and yields null.
     */
    private ICourse getCourse() {
        if (iCourse == null) {
            try {
                iCourse = (ICourse) ARouterManager.getInstance().getProvider("/Plugin_Course/Course");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iCourse;
    }

    private final HomeBgmManager bgmManager = new HomeBgmManager();

    private CourseManager() {
    }

    public static CourseManager getInstance() {
        if (instance == null) {
            synchronized (CourseManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new CourseManager();
                }
            }
        }
        return instance;
    }


    public List<String> getClassifyIndexIdents(BaseGameInfo localGameInfo) {
        if (getCourse() == null) {
            return null;
        }
        // getCourse returned non-null, so the field is set and reading iCourse directly gives the
        // same object.
        return iCourse.getClassifyIndexIdents(localGameInfo);
    }

    public long getClassifyIndexSize(BaseGameInfo localGameInfo) {
        if (getCourse() == null) {
            return 0;
        }
        return iCourse.getClassifyIndexSize(localGameInfo);
    }

    public IWorldModel getWorldModel() {
        if (getCourse() != null) {
            return iCourse.getWorldModel();
        }
        return null;
    }

    public boolean isCourse(LocalGameInfo localGameInfo) {
        if (getCourse() == null) {
            return false;
        }
        return iCourse.isCourse(localGameInfo);
    }

    public void openCourseMain(Context context, String intoWhich) {
        if (getCourse() != null) {
            iCourse.openCourseMain(context, intoWhich);
        }
    }

    public void openCourseMain(Context context, String intoWhich, int classify, int index) {
        if (getCourse() != null) {
            iCourse.openCourseMain(context, intoWhich, classify, index);
        }
    }

    /**
     * Only the music player is released; the cached plugin and the singleton stay in place.
     */
    public void release() {
        bgmManager.release();
    }

    public void play() {
        bgmManager.play();
    }

    public void pause() {
        bgmManager.pause();
    }

    /** The course plugin, or null when none is installed (plugin-base WebViewRouter asks it). */
    public ICourse getCourseService() {
        return getCourse();
    }
}
