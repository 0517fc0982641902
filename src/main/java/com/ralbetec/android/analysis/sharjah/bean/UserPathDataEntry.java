package com.ralbetec.android.analysis.sharjah.bean;

/** The page path kept per page instance (BusinessLogicManager.addUserPathDataEntryMapItem). */
public class UserPathDataEntry extends PagePathDataEntry {
}
