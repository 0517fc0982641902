package com.jalnoren.gamecore.bean;

/** One played video of the play history (Gson-stored); fields as in the base module's bean. */
public class VideoPlayRecord extends com.jalnoren.plugin.base.gamecore.bean.VideoPlayRecord {
}
