/*
 * A full-screen tip panel for course content when a request fails, the network is down or there is
 * no data. The constructor inflates the layout into this view and wires the close and retry
 * buttons. Those buttons forward clicks to the single Callback set through setCallback. The
 * callback field is read at click time, so it may be set before or after the panel is built. The
 * show methods set the title text and make the panel visible, and hideTips removes it from layout.
 */
package com.jalnoren.plugin.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.theme.R;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;

/**
 * 描述：课程无网络提示界面，用于无网络的情况
 */
public class CourseNoNetTipsView extends RelativeLayout {
    public CourseNoNetTipsView(Context context) {
        this(context, null);
    }

    public CourseNoNetTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initViews, since the lookups there search this view's
        // children.
        inflate(getContext(), R.layout.layout_theme_no_net_full_screen_tips, this);
        initViews();
    }

    private View closeButton;
    private View retryButton;
    private TextView titleView;

    private void initViews() {
        closeButton = findViewById(R.id.no_net_tip_close);
        retryButton = findViewById(R.id.btn_retry);
        titleView = findViewById(R.id.title);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no callback set is ignored.
                if (null != callback) {
                    callback.onClose();
                }
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onRetry();
                }
            }
        });
    }


    /**
     * 隐藏提示界面
     */
    public void hideTips() {
        setVisibility(GONE);
    }

    /**
     * 显示无网络界面
     */
    public void showNoNetTips() {
        // The request-failure text is the default. Only when no connection is found does it switch
        // to the no-network help text and play the failure sound, and either text goes to both the
        // title and a long toast.
        String text = getResources().getString(R.string.bb_request_fail);
        if (!KidsNetUtil.isConnect()) {
            text = getResources().getString(R.string.bb_no_net_help);
            KidsSoundManager.getInstance().play(SoundType.DownloadFail);
        }
        titleView.setText(text);
        ToastUtil.showToastLong(text);
        setVisibility(View.VISIBLE);
    }

    public void showNoData() {
        titleView.setText(R.string.no_data_tip);
        setVisibility(View.VISIBLE);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onRetry();

        void onClose();
    }
}
