package com.jalnoren.color.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The colouring project's channel rules: channels that must not read the Android ID, channels
 * whose request header PlatForm is 60, and the cached Android ID decision (0 unchecked, 1 never
 * read, 2 may read). No channel is listed in this build.
 */
public class ColoringProjectUtil {

    public static final List<String> noAndroidIdChannels = new ArrayList<>();

    public static final List<String> platformChannels = new ArrayList<>();

    public static int androidIdState = 0;
}
