/*
 * Large item cell that shows a title, an icon image and a wave progress overlay. initView inflates
 * the layout returned by getLayoutId and looks up the views by id, refreshUI fills the title and
 * image, and setProgress drives the wave. Subclasses change only the layout and how the image is
 * chosen, so their layouts must carry the same view ids.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 1*2
 *
 */
public class WorldLargeItemView extends BaseItemView {

    RelativeLayout contentLayout;
    KidsImageView iconView;
    TextView titleView;
    WorldMainWaveView waveView;

    public WorldLargeItemView(Context context) {
        this(context, null);
    }

    public WorldLargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.world_main_item_large;
    }

    @Override
    protected void initView() {
        // Inflating through getLayoutId lets a subclass supply its own layout; any id missing from
        // that layout leaves the matching field null.
        inflate(getContext(), getLayoutId(), this);
        contentLayout = findViewById(R.id.content_layout);
        iconView = findViewById(R.id.app_icon_imgview);
        waveView = findViewById(R.id.app_icon_waveview);
        titleView = findViewById(R.id.world_title);
    }

    @Override
    protected void refreshUI(BaseGameInfo loadData) {
        // The title comes from mGameInfo while the image comes from the loadData argument, so both
        // must be set before drawing; a null mGameInfo skips the whole refresh.
        if (mGameInfo == null) {
            return;
        }
        setTitle(mGameInfo.gameInfo.getName());
        setImageUrl(loadData);
        // For modules that loop daily, showing this item records it as today's shown game.
        if (WorldMainDailyCycleManager.isLoop(mGameInfo.moduleId)) {
            WorldMainDailyCycleManager.saveTodayShowGame(mGameInfo.moduleId);
        }
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setImageUrl(BaseGameInfo item) {
        if (item == null) {
            return;
        }
        if (item.getGameAndVideoBean() != null) {
            KidsGlideImageLoader.get()
                    .loadImage(iconView,
                            item.getGameAndVideoBean().getVerticalImage(),
                            item.getGameAndVideoBean().getVerticalImage_gif(),
                            R.drawable.replaceable_default_icon_bg);
        } else {
            KidsGlideImageLoader.get()
                    .loadImage(iconView,
                            item.getVerticalImage(),
                            "",
                            R.drawable.replaceable_default_icon_bg);
        }
    }

    @Override
    protected void setProgress(int progress) {
        // A value of 100 hides the wave and leaves it at full, negatives leave the wave as it is,
        // and any other value, e.g. 45, shows the wave at 45.
        if (progress == 100) {
            waveView.setVisibility(GONE);
            waveView.setProgress(100);
            return;
        } else if (progress < 0) {
            return;
        }
        waveView.setVisibility(VISIBLE);
        waveView.setProgress(progress);
    }

}
