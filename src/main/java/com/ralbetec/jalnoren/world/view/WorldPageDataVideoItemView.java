/*
 * Video cell for paged columns: a rounded shadow frame with a cover image, a title, an album count
 * badge and a duration label. initView inflates the layout and sets the corner radius, and
 * refreshUI fills the cell either as an album or as a single video, depending on the item's type.
 * The cell sets its own side margins, which the grid reads through getLeftMargin and
 * getRightMargin when placing it.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.plugin.base.widgets.ShadowLayout;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import autolayout.AutoLayoutUtil;

/**
 * 分页视频item
 *
 */
public class WorldPageDataVideoItemView extends BaseItemView {

    private ShadowLayout shadowLayout;
    private KidsImageView iconImageView;
    private TextView iconTextView;
    private ViewGroup videoCountLayout;
    private TextView videoCountTv;
    private TextView videoTimeTv;

    public WorldPageDataVideoItemView(Context context) {
        this(context, null);
    }

    public WorldPageDataVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.world_main_item_page_data_video, this);
        shadowLayout = findViewById(R.id.shadow_layout);
        iconImageView = findViewById(R.id.icon);
        iconTextView = findViewById(R.id.world_title);
        videoCountLayout = findViewById(R.id.video_count_layout);
        videoCountTv = findViewById(R.id.video_count_tv);
        videoTimeTv = findViewById(R.id.video_time_tv);
        // The 48-unit corner radius is scaled by the world_item scale factor before being cast to
        // int.
        float corner = AutoLayoutScale.getScaleFor("world_item") * 48;
        shadowLayout.setmCornerRadius((int) corner);
    }


    @Override
    protected void refreshUI(BaseGameInfo loadData) {
        if (loadData == null) {
            return;
        }
        GameAndVideoBean gameAndVideoBean = loadData.getGameAndVideoBean();
        // Without a bean nothing is drawn, since the fields below come from the bean or from
        // loadData.
        if (gameAndVideoBean == null) {
            return;
        }
        // Type 3 renders as an album. The album image is preferred over the item's image URL, the
        // count badge shows only when the album size is positive, and the duration label is
        // hidden.
        if (loadData.getType() == 3) {
            if (!TextUtils.isEmpty(gameAndVideoBean.getAlbumImage())) {
                loadBitmapUrl(iconImageView, gameAndVideoBean.getAlbumImage());
            } else if (!TextUtils.isEmpty(loadData.getImgUrl())) {
                loadBitmapUrl(iconImageView, loadData.getImgUrl());
            }
            iconTextView.setText(gameAndVideoBean.getAlbumName());
            if (gameAndVideoBean.getAlbumSize() > 0) {
                videoCountLayout.setVisibility(View.VISIBLE);
                videoCountTv.setText(getResources().getString(R.string.video_album_count,
                        gameAndVideoBean.getAlbumSize() + ""));
            } else {
                videoCountLayout.setVisibility(View.GONE);
            }
            videoTimeTv.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(loadData.getImgUrl())) {
                loadBitmapUrl(iconImageView, loadData.getImgUrl());
            }
            iconTextView.setText(loadData.getVideoName());
            // Single videos show the item's image and video name, hide the count badge and show
            // the duration label.
            String videoDuration = gameAndVideoBean.getVideoDuration();

            // The duration is treated as seconds and written as m:ss; e.g. "125" gives 2:05 and
            // "3700" gives 61:40. An empty value, "0" or a non-positive parsed value leaves the
            // label's text as it was.
            if (!TextUtils.isEmpty(videoDuration) && !"0".equals(videoDuration)) {
                int duration = IntegerUtil.str2Int(videoDuration);
                if (duration > 0) {
                    int m_duration = duration / 60;
                    int s_duration = duration % 60;
                    String s_str = s_duration >= 10 ? s_duration + "" : "0" + s_duration;
                    videoTimeTv.setText("" + m_duration + ":" + s_str);
                }
            }
            videoCountLayout.setVisibility(View.GONE);
            videoTimeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLeftMargin() {
        // The margin is 21 scaled units, rounded to int, and is used as the cell's grid margin on
        // each side.
        return AutoLayoutUtil.float2Int(AutoLayoutScale.getScale() * 21);
    }

    @Override
    public int getRightMargin() {
        return AutoLayoutUtil.float2Int(AutoLayoutScale.getScale() * 21);
    }

    /**
     * This cell ignores progress updates.
     */
    @Override
    protected void setProgress(int progress) {

    }
}
