package com.jalnoren.plugin.base.base.constants;

/**
 * Des    : SpName常量
 */
public class SpNameConstants {

}
