/*
 * Declares an empty public class that has no fields or methods.
 */
package com.jalnoren.resource;

public class PlaceHolder {
}
