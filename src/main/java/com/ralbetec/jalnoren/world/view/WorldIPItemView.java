/*
 * Shows one IP entry as a single image: initView inflates the layout and finds the icon, and
 * refreshUI loads the entry's picture into it, with fixed scaled margins on both sides.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import autolayout.AutoLayoutUtil;

public class WorldIPItemView extends BaseItemView {

    private KidsImageView iconIv;

    public WorldIPItemView(Context context) {
        super(context);
    }

    public WorldIPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initView() {
        View convertView = FrameLayout.inflate(getContext(), R.layout.world_main_item_ip, this);
        iconIv = convertView.findViewById(R.id.icon_iv);
    }

    @Override
    protected void setProgress(int progress) {

    }


    @Override
    protected void refreshUI(BaseGameInfo gameInfo) {
        // A null game info leaves the current image in place.
        if (gameInfo == null) {
            return;
        }
        GameAndVideoBean gameAndVideoBean = gameInfo.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            String imgUrl = gameAndVideoBean.getImgUrl();
            String webpUrl = gameAndVideoBean.getWebpUrl();
            // Passes both the image URL and the webp URL, with the IP placeholder as the fallback
            // drawable.
            KidsGlideImageLoader.get().loadImage(iconIv, imgUrl, webpUrl, R.drawable.world_ic_ip_placeholder);
        } else {
            // Without a bean the placeholder is set directly, so a recycled view does not keep an
            // earlier picture.
            iconIv.setImageResource(R.drawable.world_ic_ip_placeholder);
        }
    }

    @Override
    public int getLeftMargin() {
        // 6 units scaled by the auto-layout factor and rounded to int; the right margin uses the
        // same value.
        return AutoLayoutUtil.float2Int(6f * AutoLayoutScale.getScale());
    }

    @Override
    public int getRightMargin() {
        return AutoLayoutUtil.float2Int(6f * AutoLayoutScale.getScale());
    }
}
