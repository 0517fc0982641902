/*
 * Public class in this package that declares no fields or methods.
 */
package com.jalnoren.color.utils.once;

public class Amount {
}
