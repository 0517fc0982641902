/*
 * Binds drawing-record cells. A record with an empty draw id becomes an "add" placeholder that
 * shows only theme_add_img. Any other record shows its preview loaded with Glide and a delete
 * icon, plus either a photo-frame overlay or a background and shadow. Every bind sets the
 * visibility of every child view, because recycled holders may hold the other state. Clicks on
 * theme_img, delete_img and theme_add_img go to the adapter's child-click listener.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.plugin.color.R;
import com.bumptech.glide.Glide;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.List;

public class ColorThemeDrawAdapter extends BaseQuickAdapter<CanvasPreviewRecordBean, BaseViewHolder> {

    /**
     * Used only in the margin formula for framed previews.
     */
    public final int designWidth = 428;
    /**
     * Drawable applied to delete_img on every bind, so each caller picks its own icon.
     */
    public final int deleteIconRes;

    public ColorThemeDrawAdapter(List<CanvasPreviewRecordBean> data,int layoutResId, int deleteIconRes) {
        super(layoutResId, data);
        this.deleteIconRes = deleteIconRes;
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, CanvasPreviewRecordBean item) {
        ImageView themeImg = viewHolder.getView(R.id.theme_img);
        ImageView deleteIcon = viewHolder.getView(R.id.delete_img);
        ImageView themeAddImg = viewHolder.getView(R.id.theme_add_img);
        ImageView themeImgBg = viewHolder.getView(R.id.theme_img_bg);
        ImageView themeShadowIv = viewHolder.getView(R.id.theme_shadow_iv);
        ImageView frameImg = viewHolder.getView(R.id.frame_img);
        FrameLayout themeImgFF = viewHolder.getView(R.id.theme_img_ff);
        viewHolder.addOnClickListener(R.id.theme_img);
        viewHolder.addOnClickListener(R.id.delete_img);
        viewHolder.addOnClickListener(R.id.theme_add_img);
        deleteIcon.setImageResource(deleteIconRes);


        // Placeholder path: it returns before the Glide load and margin changes, so themeImg keeps
        // whatever margins it last had while it is hidden.
        if (TextUtils.isEmpty(item.getDrawId())) {
            themeAddImg.setVisibility(View.VISIBLE);
            themeAddImg.setImageResource(R.drawable.color_img_draw_add);
            themeImgBg.setVisibility(View.GONE);
            themeImg.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
            themeShadowIv.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            themeImgFF.setVisibility(View.GONE);
            return;
        }

        themeImgFF.setVisibility(View.VISIBLE);
        themeImgBg.setVisibility(View.VISIBLE);
        themeImgBg.setBackgroundResource(R.color.draw_select_item_background_color);
        themeImg.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
        themeShadowIv.setVisibility(View.VISIBLE);
        themeAddImg.setVisibility(View.GONE);


        // A failing Glide request is logged instead of aborting the bind, so the visibility and
        // margin setup below still runs.
        try {
            Glide.with(themeImg)
                    .load(item.getAvailablePreviewPath())
                    .into(themeImg);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }


        // The frame image replaces the shadow and background. Margin = scale * 428 / 2048 * 90; at
        // scale 1 that is 18.8, truncated to 18 px on each side of the preview.
        String photoFramePath = item.getPhotoFramePath();
        if(!TextUtils.isEmpty(photoFramePath)){
            frameImg.setVisibility(View.VISIBLE);
            KidsGlideImageLoader.getInstance().loadImage(frameImg, photoFramePath);
            themeShadowIv.setVisibility(View.GONE);
            themeImgBg.setVisibility(View.GONE);
            int margin_frame= (int) (AutoLayout.getScale(null) * designWidth / 2048f * 90f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) themeImg.getLayoutParams();
            layoutParams.topMargin=margin_frame;
            layoutParams.leftMargin=margin_frame;
            layoutParams.bottomMargin=margin_frame;
            layoutParams.rightMargin=margin_frame;

        }else {
            // Unframed previews get a 4-unit inset (4 px at scale 1). All four margins are set in
            // both branches, so a recycled cell never keeps the other case's inset.
            frameImg.setVisibility(View.GONE);
            themeShadowIv.setVisibility(View.VISIBLE);
            themeImgBg.setVisibility(View.VISIBLE);
            int margin_noframe=(int) (AutoLayout.getScale(null) * 4f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) themeImg.getLayoutParams();
            layoutParams.topMargin=margin_noframe;
            layoutParams.leftMargin=margin_noframe;
            layoutParams.bottomMargin=margin_noframe;
            layoutParams.rightMargin=margin_noframe;

        }

    }
}
