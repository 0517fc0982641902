/*
 * Shows one recommended item from RecBoxUtil in a list column and lets the child step to the next
 * item with a next button, with or without PAG animations. setData sets the edge padding, binds
 * the current item, wires the next button and passes the child views to RecBoxAniControl. A next
 * click checks the network, then either swaps the item at once or lets the animation callbacks
 * swap it partway through and turn clicks back on when it finishes. Attach and detach register and
 * drop ad callbacks with RecBoxUtil and rebuild or discard the animation controller. Losing the
 * network on either click clears the item and marks RecBoxUtil as in error.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsSoundUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;
import com.ralbetec.jalnoren.world.view.anim.RecBoxAniControl;
import com.ralbetec.jalnoren.world.view.anim.RecBoxLampView;

import org.libpag.PAGView;

public class WorldRecBoxColumnView extends BaseWorldColumnView {
    private View content;
    private ImageView dividerIv;
    private WorldRecBoxItemView baseItemView;
    private View nextItem;
    private PAGView pvNextDice;
    private View flNextDice;
    private PAGView pvRanker;
    /**
     * Set to null on detach and rebuilt on attach, so code that can run while the view is detached
     * checks it for null.
     */
    private RecBoxAniControl aniControl;
    private KidsImageView ivGuide;

    private int classifyIndex;
    private int columnIndex;
    private ClassifyTagInfo tagInfo;

    public WorldRecBoxColumnView(Context context) {
        this(context, null);
    }

    public WorldRecBoxColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.world_view_column_rec_box, this);
        content = findViewById(R.id.rec_box_content_layout);
        dividerIv = findViewById(R.id.divider_iv);
        baseItemView = findViewById(R.id.rec_box_content_item);
        // Only the offline case is handled here; when online this listener does nothing more.
        baseItemView.setOnItemClickListener(gameInfo -> {
            if (!KidsNetUtil.isConnect()) {
                showNoNet();
            }
        });
        nextItem = findViewById(R.id.rec_box_next_item);
        pvNextDice = findViewById(R.id.rec_box_pv_next);
        flNextDice = findViewById(R.id.fl_next_bg);
        pvRanker = findViewById(R.id.rec_box_pv_ranker);
        // With animation on, each PAG view loads its one-shot file and is played and paused at
        // once, so it is loaded and halted until RecBoxAniControl drives it. With animation off,
        // static images are shown in its place and the PAG views leave the layout.
        if (RecBoxAniControl.isPlayAnimEnable()) {
            pvNextDice.setScaleMode(2);
            pvNextDice.setPath("assets://world_main/rec_box_next.pag");
            pvNextDice.setRepeatCount(1);
            pvNextDice.play();
            pvNextDice.pause();

            pvRanker.setScaleMode(2);
            pvRanker.setPath("assets://world_main/rec_box_cranker.pag");
            pvRanker.setRepeatCount(1);
            pvRanker.play();
            pvRanker.pause();
        } else {
            findViewById(R.id.rec_box_iv_next).setVisibility(VISIBLE);
            findViewById(R.id.rec_box_iv_ranker).setVisibility(VISIBLE);
            pvNextDice.setVisibility(GONE);
            pvRanker.setVisibility(GONE);
        }
        // Created without init. setData calls init once the item is bound, and onAttachedToWindow
        // only inits a controller that it rebuilds itself.
        aniControl = new RecBoxAniControl();
        ivGuide = findViewById(R.id.rec_box_finger_guide);
    }


    /**
     * Reads the current lamp type from RecBoxUtil and redraws; a null lamp is skipped.
     */
    private void freshLamp(RecBoxLampView lampView) {
        if (lampView == null) {
            return;
        }
        lampView.setLampType(RecBoxUtil.get().getLampType());
        lampView.invalidate();
    }


    /**
     * 初始化上一个和下一个相关操作
     */
    private void initLastAndNext(ClassifyTagInfo info, int classifyIndex, int columnIndex) {
        // Each setData replaces this listener, so the captured info and indexes come from the
        // latest bind. Offline clicks play the click sound here and stop at showNoNet; online
        // clicks play it in switchNext.
        nextItem.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            KidsSoundUtil.getInstance().release(this);
            if (!KidsNetUtil.isConnect()) {
                KidsSoundManager.getInstance().play(this, SoundType.RecBoxNextClick);
                showNoNet();
                return;
            }
            switchNext(info, classifyIndex, columnIndex);
        });
        //显示状态
        if (RecBoxUtil.get().hasNext()) {
            nextItem.setVisibility(View.VISIBLE);
            //此处如果有下一个，可以去预加载一下下一个
            RecBoxUtil.get().preloadNextImg();
        } else {
            nextItem.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the box into an error state: a toast, the error flag in RecBoxUtil, the controller's
     * error animation, and an emptied item that cannot be clicked.
     */
    private void showNoNet() {
        ToastUtil.showToastShort(R.string.net_nonet_try);
        RecBoxUtil.get().setError(true);
        if (aniControl != null) {
            aniControl.showNoNetError();
        }
        if (baseItemView != null) {
            baseItemView.setClickable(false);
            baseItemView.setData(null);
        }
    }

    private void switchNext(ClassifyTagInfo info, int classifyIndex, int columnIndex) {
        KidsSoundManager.getInstance().play(this, SoundType.RecBoxNextClick);
        AiolosCommonPoint.clickRecBox(true);
        //保险操作
        if (!RecBoxUtil.get().hasNext()) {
            return;
        }
        // Without animation the item is swapped at once. The error flag is cleared only when a
        // next item exists, but setData runs even when it is null.
        if (!RecBoxAniControl.isPlayAnimEnable()) {
            //没有动效
            if (baseItemView.getRotation() != 0) {
                baseItemView.setRotation(0);
            }
            WorldViewItem next = RecBoxUtil.get().getNextWorldViewItem(info, classifyIndex, columnIndex);
            if (next != null) {
                RecBoxUtil.get().setError(false);
            }
            baseItemView.setData(next);
            setItemClickbale(true);
            freshLamp(baseItemView.getLampLeft());
            freshLamp(baseItemView.getLampRight());
            if (ivGuide != null) {
                ivGuide.setVisibility(GONE);
            }
            RecBoxUtil.get().preloadNextImg();
            return;
        }
        // Clicks stay off until the animation reports scrollEnd or end.
        setItemClickbale(false);
        // The lamp type of key 1 decides whether the SSR or the normal sound plays before the
        // animation starts.
        RecBoxLampView.Type showType = RecBoxUtil.get().getLampType(RecBoxUtil.get().getKey(1));
        if (showType == RecBoxLampView.Type.SSR) {
            KidsSoundManager.getInstance().play(this, SoundType.RecBoxSSR);
        } else {
            KidsSoundManager.getInstance().play(this, SoundType.RecBoxNormal);
        }
        aniControl.switchNext(new RecBoxAniControl.SwitchNextAnimListener() {
            @Override
            public void end() {
                // Every callback returns early once the view has left the window, so a late
                // callback cannot touch a detached view.
                if (!isAttachedToWindow()) {
                    return;
                }
                setItemClickbale(true);
                if (aniControl != null) {
                    aniControl.startShake();
                }
                //开始下一个的滚动动画
                baseItemView.initRollAniView();
            }

            @Override
            public void showNext() {
                if (!isAttachedToWindow()) {
                    return;
                }
                // The new item is bound partway through the animation, not at its end.
                baseItemView.setData(RecBoxUtil.get().getNextWorldViewItem(info, classifyIndex, columnIndex));
                RecBoxUtil.get().preloadNextImg();
            }

            @Override
            public void scrollEnd() {
                if (!isAttachedToWindow()) {
                    return;
                }
                setItemClickbale(true);
            }
        });
    }

    /**
     * Does nothing while detached, so callbacks that arrive after detach cannot turn clicks back
     * on.
     */
    private void setItemClickbale(boolean enbale) {
        if (!isAttachedToWindow()) {
            return;
        }
        if (baseItemView != null) {
            baseItemView.setClickable(enbale);
        }
        if (nextItem != null) {
            nextItem.setClickable(enbale);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setItemClickbale(true);
        //注册广告回调
        RecBoxUtil.get().initAd(this);
        // A controller dropped by an earlier detach is rebuilt and given the same child views that
        // setData passes.
        if (aniControl == null) {
            aniControl = new RecBoxAniControl();
            aniControl.init(baseItemView, pvNextDice, pvRanker, flNextDice, ivGuide);
        }
        aniControl.onAttachedToWindow();
        AiolosCommonPoint.showRecBox();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //取消回调
        RecBoxUtil.get().unRegistAd(this);
        if (aniControl != null) {
            aniControl.onDetachedFromWindow();
            // Dropping the controller makes the next attach create a fresh one.
            aniControl = null;
        }
        KidsSoundManager.getInstance().release(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding saves the shown key. Showing resumes only PAG views that are visible, and with
        // animation off they are GONE, so nothing resumes.
        if (visibility != VISIBLE) {
            RecBoxUtil.get().saveShowKey();
        } else {
            if (pvRanker != null && pvRanker.getVisibility() == VISIBLE) {
                pvRanker.onResume();
            }
            if (pvNextDice != null && pvNextDice.getVisibility() == VISIBLE) {
                pvNextDice.onResume();
            }
        }
    }

    @Override
    public void setData(ClassifyTagInfo info, WorldClassifyColumnItem item, int viewType,
                        int bizIndex, int columnAmount, int columnIndex) {
        // A null item hides the whole content and leaves the stored fields unchanged.
        if (item == null) {
            content.setVisibility(GONE);
            return;
        }
        this.tagInfo = info;
        // The field stores bizIndex; the columnIndex parameter is only used for padding.
        this.columnIndex = bizIndex;
        this.classifyIndex = item.getClassifyIndex();
        if (dividerIv != null) {
            // The divider shows only in slot bizIndex 1 of a category whose index is above 0, and
            // only when the tag's column type is CateArea.
            if (bizIndex == 1 && item.getClassifyIndex() > 0 && info != null && TextUtils.equals(info.getColumnType(), "CateArea")) {
                dividerIv.setVisibility(VISIBLE);
            } else {
                dividerIv.setVisibility(GONE);
            }
        }

        // The first column gets 45 home units plus the notch size at its start, and the last
        // column gets 45 units at its end. With columnAmount 1, columnIndex 0 gets both. Padding
        // is only set again when it changes.
        int start = 0;
        int end = 0;
        if (columnIndex == 0) {
            start = (int) UIUtil.getHomeUnitSize(45) + KidsUIUtil.getNotchSize(getContext());
        }
        if (columnIndex == columnAmount - 1) {
            end = (int) UIUtil.getHomeUnitSize(45);
        }
        if (start != getPaddingStart() || end != getPaddingEnd()) {
            setPaddingRelative(start, 0, end, 0);
        }

        WorldViewItem rootItem = RecBoxUtil.get().getWorldViewItem(info, item.getClassifyIndex(), bizIndex);
        // The box is hidden only when this slot has no item and RecBoxUtil has no data at all. A
        // null item while data exists still shows the box, with an empty item.
        if (rootItem == null && !RecBoxUtil.get().hasData()) {
            RecBoxUtil.recBoxLog("不展示");
            //数据为空
            content.setVisibility(GONE);
            return;
        }
        baseItemView.setData(rootItem);
        content.setVisibility(VISIBLE);
        initLastAndNext(info, item.getClassifyIndex(), bizIndex);

        // Init runs after the item is bound; when the controller is null because the view is
        // detached, onAttachedToWindow does it instead.
        if (aniControl != null) {
            aniControl.init(baseItemView, pvNextDice, pvRanker, flNextDice, ivGuide);
        }
        baseItemView.initRollAniView();
    }
}
