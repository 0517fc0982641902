/*
 * Tip banner for the no-network state, with a close icon and a retry button. The close icon hides
 * the whole banner. Click listeners set on the banner are routed to the retry button instead of
 * the banner itself.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public class WorldNoNetTipView extends AutoRelativeLayout {

    private ImageView closeIv;

    public WorldNoNetTipView(@NonNull Context context) {
        this(context, null);
    }

    public WorldNoNetTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldNoNetTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so init runs once per instance; the
        // four-argument constructor calls it directly.
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WorldNoNetTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.world_no_net_tip_view, this);

        closeIv = findViewById(R.id.iv_close);
        closeIv.setOnClickListener(v -> setVisibility(GONE));
    }

    public void setCloseVisible(boolean visible){
        if (visible){
            closeIv.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the layout does
            // not shift when the icon is hidden.
            closeIv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ViewGroup viewGroup = findViewById(R.id.ll_btn_retry);
        viewGroup.setOnClickListener(l);
    }
}
