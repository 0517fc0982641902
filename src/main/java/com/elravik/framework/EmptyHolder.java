/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.elravik.framework;

public final class EmptyHolder {}
