/*
 * Draws one column of the recent-entry row. Its look is chosen from columnIndex, counted from 1,
 * within columnCount. The first column carries the title and icon, the last column carries the
 * recent icon that opens the recently downloaded/played page, and each position gets its own
 * margins, padding and rounded backgrounds. setData stores its arguments so onAttachedToWindow can
 * bind the same data again. updateTagSplit picks the title's split image and its anchor.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.world.component.util.base.drawable.DrawableBuilder;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.WorldRecentlyActivity;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.taldavex.magina.autolayout.AutoLayout;

import unnamed.ClickRunnable;
import unnamed.HostCall;

/**
 * 分类内容「最近下载/播放」入口；
 */
public class WorldRecentEntryColumnView extends BaseWorldColumnView implements HostCall {

    public static final int DEFAULT_FLAG = 0;

    /**
     * The last values passed to setData, bound again on attach. Until the first successful setData
     * they are null or zero, and that replay returns early.
     */
    public ClassifyTagInfo tagInfo;
    public WorldClassifyColumnItem columnItem;
    public int columnCount;
    public int columnIndex;
    public int rowIndex;
    public int rowCount;
    public final View tagLayout;
    public final ViewGroup tagView;
    public final ImageView tagImage;
    public final TextView tagTitle;

    public final View backgroundView;
    public final View backgroundBorderView;
    public final View leftMarginView;
    public final View rightMarginView;
    public final WorldNormalContentView contentView;
    public final View contentPaddingView;
    public final View recentIconView;

    public WorldRecentEntryColumnView(Context context) {
        this(context, null);
    }

    public WorldRecentEntryColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.world_main_column_recent_entry, this);
        contentView = findViewById(R.id.classify_content_item);
        tagView = findViewById(R.id.tagView);
        tagLayout = findViewById(R.id.tag_layout);
        tagTitle = findViewById(R.id.tag_title);
        tagImage = findViewById(R.id.tag_image);
        backgroundView = findViewById(R.id.background_view);
        backgroundBorderView = findViewById(R.id.background_border_view);
        leftMarginView = findViewById(R.id.classify_left_margin);
        rightMarginView = findViewById(R.id.classify_right_margin);
        contentPaddingView = findViewById(R.id.content_padding_view);
        recentIconView = findViewById(R.id.recent_iv);
    }

    /**
     * Binds again on every attach, so a view that is detached and then reattached shows its last
     * data.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setData(this.tagInfo, this.columnItem, this.columnCount, this.columnIndex, this.rowIndex, this.rowCount);
    }

    /**
     * Passes recycling on to the inner content view.
     */
    @Override
    public void onViewHolderRecycled() {
        super.onViewHolderRecycled();
        if (this.contentView != null) {
            this.contentView.onViewHolderRecycled();
        }
    }

    /**
     * Horizontal padding in design units, scaled when bound; at a scale of 1.5 it becomes 24
     * pixels.
     */
    public int getPaddingLR() {
        return 16;
    }

    @Override
    public void setData(ClassifyTagInfo tagInfo,
                        WorldClassifyColumnItem columnItem,
                        int columnCount,
                        int columnIndex,
                        int rowIndex,
                        int rowCount) {
        // If either argument is null, nothing changes, not even the stored fields.
        if (tagInfo == null || columnItem == null) return;

        this.tagInfo = tagInfo;
        this.columnItem = columnItem;
        this.columnCount = columnCount;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        this.rowCount = rowCount;

        // Made visible first, because updateTagSplit returns early when the title layout is
        // hidden.
        tagLayout.setVisibility(VISIBLE); // 标题恒定显示

        // Both margins are reset because the view is reused; the position branches below turn back
        // on the ones they need.
        rightMarginView.setVisibility(GONE);
        leftMarginView.setVisibility(GONE);

        int paddingLR = (int) (getPaddingLR() * AutoLayout.getScale(null));
        int paddingL = 0, paddingR = 0;

        // 分类内容标题与图标
        if (this.columnIndex == 1) {
            tagImage.setVisibility(VISIBLE);
            tagTitle.setVisibility(VISIBLE);
            tagTitle.setText(this.tagInfo.getClassifyName());
        } else {
            tagImage.setVisibility(GONE);
            tagTitle.setVisibility(GONE);
        }

        // 分类内容布局
        if (this.columnIndex == 1 && this.columnCount == 1) {
            // 单列
            leftMarginView.setVisibility(VISIBLE);
            rightMarginView.setVisibility(VISIBLE);
            paddingL = paddingLR;
            paddingR = paddingLR;
            updateTagSplit(true, false);
        } else if (this.columnIndex == 1) {
            // 首列
            leftMarginView.setVisibility(VISIBLE);
            paddingL = paddingLR;
            updateTagSplit(false, false);
        } else if (this.columnIndex == this.columnCount) {
            // 末列
            tagView.setBackground(null);
            rightMarginView.setVisibility(VISIBLE);
            paddingR = paddingLR;
            updateTagSplit(false, true);
        } else {
            // 中间列
            tagView.setBackground(null);
        }

        contentView.setPaddingRelative(paddingL, 0, paddingR, 0);
        // The click listener passed here handles taps on the content items.
        contentView.setColumnData(this.columnItem, onWorldItemClickListener);

        // A lone column never counts as the right column, because columnIndex must be above 1.
        // With 3 columns, only index 3 qualifies.
        boolean isRightColumn = this.columnIndex > 1 && this.columnIndex == this.columnCount;
        boolean isSingleColumn = this.columnCount == 1;

        // A corner radius of 60 design units, scaled like the padding.
        int radius = (int) (60f * AutoLayout.getScale(null));
        // A lone column gets a pale fill with a small top-left corner of 4 units and its other
        // corners at 60, over a darker border rounded at all four corners.
        if (isSingleColumn) {
            // 单列
            int radiusBorder = (int) (4f * AutoLayout.getScale(null));
            DrawableBuilder builder = new DrawableBuilder();
            builder.view = backgroundView;
            builder.solidColor = 0xFFFFF4E1;
            builder.checkViewNotNull();
            builder.topRightRadius = radius;
            builder.checkViewNotNull();
            builder.topLeftRadius = radiusBorder;
            builder.checkViewNotNull();
            builder.bottomRightRadius = radius;
            builder.checkViewNotNull();
            builder.bottomLeftRadius = radius;
            backgroundView.setBackground(builder.build());
            DrawableBuilder borderBuilder = new DrawableBuilder();
            borderBuilder.view = backgroundBorderView;
            borderBuilder.solidColor = 0xFFFFB600;
            borderBuilder.topRightRadius = radius;
            borderBuilder.topLeftRadius = radius;
            borderBuilder.bottomRightRadius = radius;
            borderBuilder.bottomLeftRadius = radius;
            backgroundBorderView.setBackground(borderBuilder.build());
        } else if (!isRightColumn) {
            // 仅右侧圆角，与后一列衔接
            DrawableBuilder builder = new DrawableBuilder();
            builder.view = backgroundView;
            builder.solidColor = 0xFFFFF4E1;
            builder.checkViewNotNull();
            builder.topRightRadius = radius;
            builder.checkViewNotNull();
            builder.bottomRightRadius = radius;
            backgroundView.setBackground(builder.build());
            // Cleared so a border from an earlier single-column bind does not remain on a first or
            // middle column.
            backgroundBorderView.setBackground(null);
        } else {
            // 最后一个，最近下载/播放图标处于此列
            int radiusLeft = (int) (48f * AutoLayout.getScale(null));
            // The last column rounds only its left corners: 48 units on the fill and 60 on the
            // border behind it.
            DrawableBuilder builder = new DrawableBuilder();
            builder.view = backgroundView;
            builder.solidColor = 0xFFFFF4E1;
            builder.checkViewNotNull();
            builder.topLeftRadius = radiusLeft;
            builder.checkViewNotNull();
            builder.bottomLeftRadius = radiusLeft;
            backgroundView.setBackground(builder.build());
            DrawableBuilder borderBuilder = new DrawableBuilder();
            borderBuilder.view = backgroundBorderView;
            borderBuilder.solidColor = 0xFFFFB600;
            borderBuilder.checkViewNotNull();
            borderBuilder.topLeftRadius = radius;
            borderBuilder.checkViewNotNull();
            borderBuilder.bottomLeftRadius = radius;
            backgroundBorderView.setBackground(borderBuilder.build());
        }

        // The extra content padding shows only for a lone column or the last column, the ones that
        // hold the recent icon.
        contentPaddingView.setVisibility((this.columnCount == 1 || isRightColumn) ? VISIBLE : GONE);

        // 设置最近下载/播放记录图标，只处于最后一列显示
        this.recentIconView.setVisibility(this.columnIndex == this.columnCount ? VISIBLE : GONE);
        // A new listener is set on every bind, even when the icon is hidden; a tap calls
        // onHostCall.
        this.recentIconView.setOnClickListener(new ClickRunnable(this));
    }

    /** The recent icon's tap (ClickRunnable): opens the recently downloaded/played page. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        getContext().startActivity(new Intent(getContext(), WorldRecentlyActivity.class));
        return null;
    }

    /**
     * isLR picks the single-column image; otherwise isRight picks right or left. Single and right
     * columns have a border, so the title's end aligns to the border view; other columns align to
     * the fill view. The cast requires the title layout's parent to be a RelativeLayout.
     */
    public final void updateTagSplit(boolean isLR, boolean isRight) {
        if (tagLayout.getVisibility() != VISIBLE) return;

        int bgResId = isLR ? R.drawable.world_img_column_title_split_recent_single :
                (isRight ? R.drawable.world_img_column_title_split_recent_right : R.drawable.world_img_column_title_split_recent_left);

        tagView.setBackgroundResource(bgResId);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagLayout.getLayoutParams();
        if (isLR || isRight) {
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.background_border_view);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.background_view);
        }
        tagLayout.setLayoutParams(layoutParams);
    }

    /**
     * The same pool is passed on to the content view when it exists.
     */
    @Override
    public void setRecycledItemViewPool(RecycledItemViewPool recycledItemViewPool) {
        super.setRecycledItemViewPool(recycledItemViewPool);
        if (this.contentView != null) {
            contentView.setRecycledItemViewPool(recycledItemViewPool);
        }
    }
}
