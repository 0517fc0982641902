package com.jalnoren.color.utils;

/**
 * Color Utils
 */
public class KidsColorUtil {

}
