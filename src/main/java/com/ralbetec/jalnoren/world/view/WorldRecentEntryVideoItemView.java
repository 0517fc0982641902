/*
 * Shows one recently played video. initView inflates the layout and finds the icon and title
 * views. refreshUI fills them from the data's GameAndVideoBean, using the album image when there
 * is one and imgUrl otherwise, with a default background icon as the placeholder.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 最近播放记录视频item
 */
public class WorldRecentEntryVideoItemView extends BaseItemView {

    public KidsImageView iconView;
    public TextView titleView;

    public WorldRecentEntryVideoItemView(Context context) {
        super(context);
    }

    @Override
    public final void initView() {
        View.inflate(getContext(), R.layout.world_view_item_recent_entry_video, this);
        iconView = findViewById(R.id.app_icon_imgview);
        titleView = findViewById(R.id.title_tv);
    }

    /**
     * Left empty, so progress updates have no effect on this item.
     */
    @Override
    public void setProgress(int progress) {
    }

    @Override
    public final void refreshUI(BaseGameInfo data) {
        // Null data or a missing bean leaves the earlier title and image showing.
        if (data == null) return;
        GameAndVideoBean info = data.getGameAndVideoBean();
        if (info != null) {
            titleView.setText(info.getAlbumName());
            String imageUrl = info.getAlbumImage();
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = info.getImgUrl();
            }
            KidsGlideImageLoader.get().loadImage(iconView, imageUrl, null,
                    com.jalnoren.plugin.base.R.drawable.replaceable_default_icon_bg);
        }
    }
}
