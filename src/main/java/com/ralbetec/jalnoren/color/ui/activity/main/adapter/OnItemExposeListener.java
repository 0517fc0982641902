/*
 * Callback receiving each adapter position's computed visibility from exposure checks.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter;

public interface OnItemExposeListener {
    void onItemViewVisible(boolean isVisible, int position);
}
