package com.jalnoren.bean;

/**
 * Marker for beans (and their inner classes) that Gson fills by field name and the shrinker keeps.
 */
public interface IKeepInnerBean {
}
