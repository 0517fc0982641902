/*
 * Declares an empty interface that has no members to implement.
 */
package com.jalnoren.plugin.adbase.widget

interface OnButtonListener
