/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnoren.color.analytics.point.color;

public class AioCommonPoint {

}
