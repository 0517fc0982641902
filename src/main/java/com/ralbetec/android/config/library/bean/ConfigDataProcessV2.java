package com.ralbetec.android.config.library.bean;

/**
 * The same stored draw for the V2 config, kept in its own table.
 */
public class ConfigDataProcessV2 extends ConfigDataProcess {
}
