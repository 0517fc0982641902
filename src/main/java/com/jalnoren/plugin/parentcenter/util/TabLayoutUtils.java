/*
 * Colours a tab's title text by its selection state, using one colour when selected and another
 * otherwise. createTabView inflates item_tab and sets its title and first colour. setTabSelected
 * later recolours the same txt_title view inside an existing tab.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.google.android.material.tabs.TabLayout;

/**
 * @description TabLayout 通用工具类
 */
public class TabLayoutUtils {

    public static void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        // The tab's view must contain a view with id txt_title, such as one built by
        // createTabView. Otherwise findViewById returns null and setTextColor throws.
        TextView textView = tab.view.findViewById(R.id.txt_title);
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#ff797c"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    public static View createTabView(Context context, String tabName, boolean isSelected) {
        // Inflating with a null parent means the layout params of item_tab's root are not applied
        // by the inflater.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        TextView textView = v.findViewById(R.id.txt_title);
        textView.setText(tabName);
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#ff797c"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return v;
    }
}
