package com.ralbetec.jalnoren.color.ui.view.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyBitmapTagView;
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyLayout;

import java.io.InputStream;

/** The sticker screen's layout over the painted picture: stickers (from assets or files) are added as bitmap tags. */
public class DiyThemeLayout extends DiyLayout {

    public DiyThemeLayout(Context context) {
        super(context);
    }

    public DiyThemeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker at path (a file path, or else an asset path) as a tag named tagId; onAdded runs once it
     * stands on the layout (the screen waits for it before saving). A sticker that can't be read adds nothing.
     */
    public void addBitmapTag(String path, String tagId, boolean focus, Runnable onAdded) {
        Bitmap bitmap;
        if (path.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            try (InputStream in = getContext().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            addTag(new DiyBitmapTagView(getContext(), bitmap, tagId), focus);
        }
        if (onAdded != null) {
            onAdded.run();
        }
    }
}
