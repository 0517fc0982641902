package com.jalnoren.color.download.bundle;

/**
 * The state a game asset bundle reports to its check and download listeners; the listeners read
 * nothing from it.
 */
public class BundleState {
}
