/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbetec.android.browser.route.routetable.pojo;

public class ObjectCategory {

}
