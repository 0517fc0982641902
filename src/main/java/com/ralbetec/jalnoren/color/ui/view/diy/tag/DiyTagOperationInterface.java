package com.ralbetec.jalnoren.color.ui.view.diy.tag;

/** What a sticker tag lets its layout change: move, scale, alpha (written from DiyTagView's overrides). */
public interface DiyTagOperationInterface {
    void setTranslate(float translateX, float translateY);

    void postTranslate(float translateX, float translateY);

    void setTagScale(float scale);

    void postTagScale(float scale);

    float getTagScale();

    void setTagAlpha(float alpha);

    float getTagAlpha();

    void setOperationChangeCallback(DiyTagView.TagOperationChangeCallback callback);
}
