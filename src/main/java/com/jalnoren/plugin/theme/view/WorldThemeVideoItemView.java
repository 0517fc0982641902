/*
 * An item view for a video or album entry with a cover image and a title. The base class calls
 * initView to inflate the layout and refreshUI to bind a game record. setData also gives entries
 * of type 9 a click listener that opens a protocol by the bean's id.
 */
package com.jalnoren.plugin.theme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.theme.R;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.BaseItemView;

public class WorldThemeVideoItemView extends BaseItemView {

    public WorldThemeVideoItemView(Context context) {
        this(context, null);
    }

    public WorldThemeVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.world_item_theme_video_layout, this);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.world_title);
    }

    private KidsImageView iconView;
    private TextView titleView;

    @Override
    protected void refreshUI(BaseGameInfo data) {
        if (data == null) {
            return;
        }

        // type 3: album, prefer the album cover
        if (data.getType() == 3) {
            // When the album image is empty, the general image URL is used instead. An empty URL
            // in either branch loads nothing.
            if (!TextUtils.isEmpty(data.getGameAndVideoBean().getAlbumImage())) {
                loadBitmapUrl(iconView, data.getGameAndVideoBean().getAlbumImage());
            } else {
                if (!TextUtils.isEmpty(data.getImgUrl())){
                    loadBitmapUrl(iconView, data.getImgUrl());
                }
            }
        } else {
            if (!TextUtils.isEmpty(data.getImgUrl())){
                loadBitmapUrl(iconView, data.getImgUrl());
            }
        }

        // The title follows the same type split: the album name for type 3, the video name
        // otherwise.
        if (data.getType() == 3) {
            titleView.setText(data.getGameAndVideoBean().getAlbumName());
        } else {
            titleView.setText(data.getVideoName());
        }
    }

    /**
     * Opens the protocol for the bean's id when a bean exists, and returns true in both cases.
     */
    private static boolean openGameProtocol(Context context, BaseGameInfo gameInfo) {
        GameAndVideoBean gameBean = gameInfo.getGameAndVideoBean();
        if (gameBean != null) {
            PlatformSystem.openProtocol(gameBean.getId());
        }
        return true;
    }

    @Override
    public void setData(WorldViewItem data) {
        super.setData(data);
        // The listener is attached after the base class has stored the item in data, and only to
        // type 9 items. Other items keep whatever listener they already carry.
        if (this.data!=null && this.data.getType()==9){
            this.data.setOnClickListener((context, gameInfo) -> openGameProtocol(context, gameInfo));
        }
    }

    @Override
    protected void setProgress(int progress) {

    }
}
