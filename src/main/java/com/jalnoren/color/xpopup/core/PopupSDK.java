/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.jalnoren.color.xpopup.core;

public class PopupSDK {

}
