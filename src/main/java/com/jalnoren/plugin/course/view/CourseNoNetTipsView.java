/*
 * Inflates a full-screen tip layout and binds its views in the constructor. showNoNetTips and
 * showNoData then fill the title and description and make the view visible, and hide makes it
 * GONE. The close and retry buttons each call one method of the single Callback field, which
 * setCallback can replace at any time.
 */
package com.jalnoren.plugin.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.course.R;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Full-screen tip used both for a missing network and for empty data. Clicks are only forwarded to
 * the Callback given to setCallback.
 */
public class CourseNoNetTipsView extends RelativeLayout {

    private View closeButton;
    private View retryButton;
    private TextView titleView;
    private TextView descView;

    public CourseNoNetTipsView(Context context) {
        // Passes null attrs so the one-argument constructor also inflates the layout and binds the
        // views.
        this(context, null);
    }

    public CourseNoNetTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_course_no_net_full_screen_tips, this);
        // bindViews has to follow inflate, because findViewById searches the children that inflate
        // just added. If the order were swapped, every view field would be null.
        bindViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.no_net_tip_close);
        retryButton = findViewById(R.id.btn_retry);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);

        // 关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives before setCallback has been called, or after it was given
                // null, does nothing.
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        // 重试按钮点击事件
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showNoNetTips() {
        titleView.setText(R.string.bb_no_net);
        // Only the language codes "zh" and "zht" get the fixed Chinese hint. Any other code hides
        // the description with INVISIBLE, which keeps its space in the layout, unlike GONE.
        String language = UIUtil.getLanguage();
        if (TextUtils.equals("zh", language)||TextUtils.equals("zht", language) ) {
            descView.setText("让爸爸妈妈来帮忙吧~");
            descView.setVisibility(VISIBLE);
        }else{
            descView.setVisibility(INVISIBLE);
        }

        // Every call shows a toast with the same string as the title, even when the view is
        // already showing.
        ToastUtil.showToastShort(R.string.bb_no_net);
        setVisibility(VISIBLE);
    }

    public void showNoData() {
        // Clears the title so a no-network title left from an earlier showNoNetTips call does not
        // stay next to the no-data text.
        titleView.setText("");
        descView.setText(R.string.no_data_tip);
        descView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public interface Callback {
        void onClose();
        void onRetry();
    }

    /**
     * Holds at most one listener, and null means clicks are ignored.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
