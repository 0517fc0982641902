/*
 * LocalGameInfo extended with a course id and two indexes; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.jalnoren.plugin.course.core;

import androidx.annotation.Keep;

import com.jalnoren.gamecore.bean.LocalGameInfo;

@Keep
public class CourseGameInfo extends LocalGameInfo {

    public String courseId;
    public int classifyIndex;
    public int indexInClassify;

}
