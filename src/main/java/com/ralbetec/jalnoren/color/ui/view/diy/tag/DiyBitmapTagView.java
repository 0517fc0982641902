package com.ralbetec.jalnoren.color.ui.view.diy.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;

/** A sticker tag that draws one bitmap, centred on the tag's origin; tagId names the sticker (for reports). */
public class DiyBitmapTagView extends DiyTagView {
    private final Bitmap bitmap;
    private final String tagId;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DiyBitmapTagView(Context context, Bitmap bitmap, String tagId) {
        super(context);
        this.bitmap = bitmap;
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    @Override
    public HashMap fillExtraConfig(HashMap config) {
        config.put("tagId", tagId);
        return config;
    }

    @Override
    public void applyExtraConfig(HashMap config) {
    }

    @Override
    public void updateContent() {
    }

    @Override
    public void updateContentRect(RectF outSideRect) {
        // DiyTagView places its buttons around a rect centred on the origin.
        outSideRect.set(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    @Override
    public void drawContent(Canvas canvas, RectF contentRect) {
        paint.setAlpha((int) (getTagAlpha() * 255));
        canvas.drawBitmap(bitmap, null, contentRect, paint);
    }
}
