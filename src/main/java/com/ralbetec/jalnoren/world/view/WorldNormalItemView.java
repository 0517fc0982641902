/*
 * 1*1 cell showing a title, a logo and a wave progress overlay. initView inflates the layout and
 * looks up views by id. refreshUI picks the logo and its animated variant by whether the game is
 * local, then records the daily-cycle show, and setProgress drives the wave.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 1*1普通大小外型
 *
 */
public class WorldNormalItemView extends BaseItemView {

    ViewGroup contentLayout;
    KidsImageView iconView;
    WorldMainWaveView waveView;
    TextView titleView;

    public WorldNormalItemView(Context context) {
        this(context, null);
    }

    public WorldNormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getLayoutId() {
        return R.layout.world_main_item_normal;
    }

    @Override
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);
        contentLayout = findViewById(R.id.content_layout);
        iconView = findViewById(R.id.app_icon_imgview);
        waveView = findViewById(R.id.app_icon_waveview);
        titleView = findViewById(R.id.world_title);

    }

    @Override
    protected void refreshUI(BaseGameInfo loadData) {
        // Everything except the daily-cycle step reads loadData, which must be non-null; the cycle
        // check reads mGameInfo instead.
        if (loadData == null) {
            return;
        }
        setTitle(loadData.getName());
        // Local games prefer the bean's sub-package logo and gif; without a bean they fall back to
        // the plain logo with no gif.
        if (loadData.isLocal()) {
            String url = loadData.getLogo();
            String gif = "";
            if (loadData.getGameAndVideoBean() != null) {
                url = loadData.getGameAndVideoBean().getSubPackageLogo();
                gif = loadData.getGameAndVideoBean().getSubPackageLogoGif();
            }
            KidsGlideImageLoader.get()
                    .loadImage(iconView,
                            url,
                            gif,
                            R.drawable.replaceable_default_icon_bg);
        } else {
            // Other games use the plain logo, adding the bean's logo gif when a bean exists.
            String gif = "";
            if (loadData.getGameAndVideoBean() != null) {
                gif = loadData.getGameAndVideoBean().getLogo_gif();
            }
            KidsGlideImageLoader.get()
                    .loadImage(iconView,
                            loadData.getLogo(),
                            gif,
                            R.drawable.replaceable_default_icon_bg);
        }
        // For modules that loop daily, each refresh records the game as today's shown one.
        if (WorldMainDailyCycleManager.isLoop(mGameInfo.moduleId)) {
            WorldMainDailyCycleManager.saveTodayShowGame(mGameInfo.moduleId);
        }
    }

    @Override
    protected void setProgress(int progress) {
        // This does nothing until the wave view exists. A value of 100 hides the wave at full,
        // other non-negative values show it (e.g. 30 shows it at 30), and negatives change
        // nothing.
        if (waveView == null) {
            return;
        }
        if (progress == 100) {
            waveView.setVisibility(GONE);
            waveView.setProgress(100);
        } else if (progress >= 0) {
            waveView.setVisibility(VISIBLE);
            waveView.setProgress(progress);
        }
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

}
