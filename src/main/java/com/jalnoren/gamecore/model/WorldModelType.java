/*
 * Ten int constants, 0 to 9, naming world model types; SOURCE retention drops the annotation
 * itself from compiled classes.
 */
package com.jalnoren.gamecore.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WorldModelType {
    int ALL = 0;
    int Main = 1;
    int Theme = 2;
    int PageData = 3;
    int AreaData = 4;
    int SingleTheme = 5;
    int Course = 6;
    int PROTOCOL = 7;
    int CYCLE_DAY = 8;
    int CYCLE_WEEK = 9;
}
