/*
 * A cover tile for a video or, when the entry type is 3, a video album. It is filled in by
 * refreshUI from the entry's GameAndVideoBean: a cover image, a title and an episode-count badge.
 * It shows no download progress, so setProgress is left empty.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 视频封面
 */

public class WorldVideoItemView extends BaseItemView {

    private KidsImageView iconImageView;
    private TextView iconTextView;
    private ViewGroup videoCountLayout;
    private TextView videoCountTv;

    public WorldVideoItemView(Context context) {
        this(context, null);
    }

    public WorldVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.world_main_item_video, this);
        iconImageView = findViewById(R.id.icon);
        iconTextView = findViewById(R.id.world_title);
        videoCountLayout = findViewById(R.id.video_count_layout);
        videoCountTv = findViewById(R.id.video_count_tv);
    }

    @Override
    protected void setProgress(int progress) {

    }

    @Override
    protected void refreshUI(BaseGameInfo data) {
        // An entry with no bean leaves every view showing its previous content.
        if (data != null && data.getGameAndVideoBean() != null) {

            GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();

            // For type 3 the cover falls back from album image, to the entry's imgUrl, to the
            // default drawable. Other types load imgUrl with no fallback here.
            if (data.getType() == 3) {
                if (!TextUtils.isEmpty(gameAndVideoBean.getAlbumImage())) {
                    loadBitmapUrl(iconImageView, gameAndVideoBean.getAlbumImage());
                } else {
                    if (!TextUtils.isEmpty(data.getImgUrl())) {
                        loadBitmapUrl(iconImageView, data.getImgUrl());
                    } else {
                        iconImageView.setImageResource(R.drawable.replaceable_default_icon_bg);
                    }
                }
            } else {
                loadBitmapUrl(iconImageView, data.getImgUrl());
            }

            if (data.getType() == 3) {
                iconTextView.setText(gameAndVideoBean.getAlbumName());
            } else {
                iconTextView.setText(data.getVideoName());
            }

            int albumSize = gameAndVideoBean.getAlbumSize();
            // The badge appears only for albums with more than one video. For example, a size of 5
            // fills the count string with "5", while 0 or 1 hides the badge.
            if (albumSize > 1) {
                videoCountLayout.setVisibility(VISIBLE);
                videoCountTv.setText(getResources().getString(R.string.video_album_count, "" + albumSize));
            } else {
                videoCountLayout.setVisibility(GONE);
            }
        }
    }
}
