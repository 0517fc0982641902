package com.ralbetec.jalnoren.color.ui.view.diy.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the sticker tags (DiyTagView children) over the picture: one tag has the focus, a tag's delete and
 * symmetry buttons reach the Callback; while not editable, touches don't reach the tags.
 */
public class DiyLayout extends FrameLayout {

    /** What happens to the tags, for the screen (sounds, reports). */
    public interface Callback {
        default void onItemDisSelect(DiyTagView view, DiyTagType type) {
        }

        default void onItemDelete(DiyTagView view, DiyTagType type) {
        }

        default void onItemDoubleClick(DiyTagView view, DiyTagType type) {
        }

        default void onSymmetry(DiyTagView view, DiyTagType type, boolean symmetry) {
        }
    }

    private Callback callback = new Callback() {
    };
    private OnTouchListener tagTouchListener;
    private boolean editable = true;

    public DiyLayout(Context context) {
        this(context, null);
    }

    public DiyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTagTouchListener(OnTouchListener listener) {
        this.tagTouchListener = listener;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DiyTagView) {
                DiyTagView tag = (DiyTagView) getChildAt(i);
                tag.setIsOnEditStatus(editable);
                if (!editable && tag.isOnFocusStatus()) {
                    tag.setFocusStatus(false);
                }
            }
        }
    }

    /** Adds a tag over the others; with focus it takes the focus from the one that had it. */
    public void addTag(DiyTagView tag, boolean focus) {
        tag.setIsOnEditStatus(editable);
        tag.setControlCallback(new DiyTagView.OnControlCallback() {
            @Override
            public void onDelete(DiyTagView view) {
                removeView(view);
                callback.onItemDelete(view, DiyTagType.BITMAP);
            }

            @Override
            public void onSymmetry(DiyTagView view, boolean isSymmetry) {
                callback.onSymmetry(view, DiyTagType.BITMAP, isSymmetry);
            }
        });
        if (focus) {
            clearFocusTags();
            tag.setFocusStatus(true);
        }
        addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void clearFocusTags() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DiyTagView && ((DiyTagView) child).isOnFocusStatus()) {
                ((DiyTagView) child).setFocusStatus(false);
                callback.onItemDisSelect((DiyTagView) child, DiyTagType.BITMAP);
            }
        }
    }

    /** The tag that has the focus (the one being edited), or null. */
    public DiyTagView getCurrentEditView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DiyTagView && ((DiyTagView) child).isOnFocusStatus()) {
                return (DiyTagView) child;
            }
        }
        return null;
    }

    /** Number of sticker tags on the layout. */
    public int stickerCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DiyTagView) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!editable) {
            return false;
        }
        if (tagTouchListener != null) {
            tagTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
