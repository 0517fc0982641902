/*
 * Declares an empty public class that has no fields or methods.
 */
package com.jalnoren.service.coloring.api.develop;

public class DevelopAirTestPao {
}
