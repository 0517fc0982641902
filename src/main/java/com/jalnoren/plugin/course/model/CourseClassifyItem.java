/*
 * Plain data holder pairing one classification tag with a raw, untyped ArrayList of the course
 * entries under it.
 */
package com.jalnoren.plugin.course.model;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;

import java.util.ArrayList;

public class CourseClassifyItem {

    /**
     * 分类标签
     */
    public ClassifyTagInfo tagInfo;

    /**
     * 各分类下的课程信息
     */
    public ArrayList classifyItems;

}
