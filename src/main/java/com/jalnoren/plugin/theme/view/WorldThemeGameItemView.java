/*
 * An item view for a game entry, showing a cover image, a title and a progress wave. The base
 * class drives it: initView inflates the layout and finds the three views, refreshUI binds a game
 * record, and setProgress updates the wave.
 */
package com.jalnoren.plugin.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.theme.R;
import com.jalnoren.utils.WorldConvertUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.world.view.BaseItemView;

public class WorldThemeGameItemView extends BaseItemView {

    public WorldThemeGameItemView(Context context) {
        super(context);
    }

    public WorldThemeGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private WorldMainWaveView progressView;
    private KidsImageView iconView;
    private TextView titleView;

    @Override
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);
        progressView = findViewById(R.id.app_icon_waveview);
        iconView = findViewById(R.id.app_icon_imgview);
        titleView=findViewById(R.id.tv_course_title);
    }

    @Override
    protected void refreshUI(BaseGameInfo data) {
        // Nothing is bound when the record or its game-and-video bean is missing.
        if (data==null){
            return ;
        }

        GameAndVideoBean itemData = data.getGameAndVideoBean();
        if (itemData==null){
            return ;
        }
        // The VIP flag is recomputed from the game's ident on every bind and written into the bean
        // before the title and image are set.
        itemData.setIsVip(WorldConvertUtil.gameIsVip(data.getIdent()));
        setContent(data.getName());
        // Loads the vertical image together with its GIF variant, passing the course card drawable
        // as the default image.
        KidsGlideImageLoader.get().loadImage(iconView, itemData.getVerticalImage(),itemData.getVerticalImage_gif(),R.drawable.icon_course_card);
    }

    protected int getLayoutId() {
        return R.layout.layout_world_theme_item;
    }

    protected void setContent(String content){
        titleView.setText(content);
        titleView.setVisibility(VISIBLE);
    }

    @Override
    protected void setProgress(int progress) {
        // At 100 the wave is hidden but still set to 100. Values from 0 to 99 show it at that
        // level, and negative values change nothing. For example, 40 shows the wave at 40 and -1
        // leaves it as it was.
        if (progress == 100) {
            progressView.setVisibility(GONE);
            progressView.setProgress(100);
        } else if (progress >= 0) {
            progressView.setVisibility(VISIBLE);
            progressView.setProgress(progress);
        }
    }
}
