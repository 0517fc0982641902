/*
 * Helpers for TabLayout tabs built from the item_tab layout: createTabView inflates a tab view
 * with its title colored for the selected or unselected state, and setTabTextState later recolors
 * that same txt_title view, so it only works on tabs whose custom view came from this layout.
 * setIndicatorMargins uses reflection on a private TabLayout field to give every tab equal width
 * and margins, and formatDate renders a timestamp as yyyy/MM/dd.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.utils.DateUtil;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * Tab 工具类
 */
public class TabUtils {

    /**
     * 设置 Tab 文字选中状态的颜色
     */
    public static void setTabTextState(TabLayout.Tab tab, boolean isSelected) {
        // Fails with NullPointerException if the tab has no custom view or that view has no
        // txt_title.
        TextView tabTv = tab.getCustomView()
                .findViewById(R.id.txt_title);
        if (isSelected) {
            tabTv.setTextColor(Color.parseColor("#ff797c"));
        } else {
            tabTv.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * 创建自定义 tabLayout
     */
    public static View createTabView(Context context, String title, boolean isSelected) {
        // Inflated without a parent, so any layout params declared on the layout's root are not
        // applied.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_tab, null);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(title);
        if (isSelected) {
            txt_title.setTextColor(Color.parseColor("#ff797c"));
        } else {
            txt_title.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }

    /**
     * 给tab下面的指示器设置margin
     */
    public static void setIndicatorMargins(TabLayout tabLayout, int leftDpValue, int rightDpValue) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Depends on the private field name slidingTabIndicator; if it is missing, the method
            // prints the stack trace and returns without changes.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display density and truncates, e.g. 5 dp at
        // density 2.75 gives 13.75, stored as 13.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDpValue, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDpValue, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPaddingRelative(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab share the strip's width equally, and padding
            // is cleared so only the margins separate them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 日期格式化 yyyy/MM/dd
     */
    public static String formatDate(long time) {
        // Zero or negative times give an empty string instead of a formatted date.
        if (time <= 0) {
            return "";
        }
        return DateUtil.getDateStr(time, "yyyy/MM/dd");
    }
}
