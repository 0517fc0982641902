/*
 * Binds theme items to ThemeViewHolder cells: each cell loads its cover at a fixed width and shows
 * a last_time marker when its theme id equals ThemeDataHelper's last-updated id.
 * onThemeDataChanged swaps in or moves the changed theme, and passes a new ThemeLastTimeEvent to
 * KidsRxBus.register. Every attached holder subscribes to that event class, recomputes its marker
 * when it arrives, and unsubscribes on detach. A RefreshImagePayload partial bind reloads only the
 * image and new tag. viewPagerPosition is shared state passed into every image load and new-tag
 * check.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.ThemeLastTimeEvent;
import com.jalnoren.plugin.color.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.holder.ThemeViewHolder;
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorThemeAdapter extends BaseQuickAdapter<ColorThemeItem, ThemeViewHolder> {

    /**
     * Computed once in the constructor and passed to every loadContentImage call, so a later
     * change in MainThemeListHelper does not affect an existing adapter.
     */
    public final int itemWidth;
    /**
     * When true, onThemeDataChanged moves the changed theme to index 0 and scrolls there; when
     * false the list order is left as it is.
     */
    public final boolean insertAtTop;
    /**
     * Read on every bind; changing it through the setter does not rebind cells already on screen.
     */
    public int viewPagerPosition = 0;


    public ColorThemeAdapter(boolean insertAtTop) {
        super(R.layout.color_item_main_theme);
        this.insertAtTop = insertAtTop;
        itemWidth = MainThemeListHelper.getMainItemWidth();
    }

    @Override
    public void bindViewClickListener(ThemeViewHolder viewHolder) {
        super.bindViewClickListener(viewHolder);
    }

    /**
     * Full bind, used for new cells and for any update without a RefreshImagePayload; it resets
     * the marker visibility and margins that a recycled holder may still carry.
     */
    @Override
    public final void convert(ThemeViewHolder viewHolder, ColorThemeItem item) {
        viewHolder.checkRecycle(this);
        viewHolder.loadContentImage(item, itemWidth, viewPagerPosition);

        // TextUtils.equals is null-safe, so a theme with a null id is compared without throwing.
        boolean visible = TextUtils.equals(item.getThemeId(), ThemeDataHelper.getLastUpdateThemeId());
        viewHolder.setVisible(R.id.last_time, visible);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.getView(R.id.last_time).getLayoutParams();

        // Framed covers push the marker further in: with a scale of 1.5 the margins are (int) 51.0
        // = 51 px with a frame and 15 px without.
        if (layoutParams != null) {
            if (!TextUtils.isEmpty(item.getPhotoFramePath())){
                layoutParams.rightMargin= (int) (AutoLayout.getScale(null) * 34.0F);
                layoutParams.bottomMargin= (int) (AutoLayout.getScale(null) * 34.0F);
            }else {
                layoutParams.rightMargin= (int) (AutoLayout.getScale(null) * 10.0F);
                layoutParams.bottomMargin= (int) (AutoLayout.getScale(null) * 10.0F);
            }
        }
        viewHolder.checkShowNewTag(item, viewPagerPosition);
        // Registers theme_img so taps reach the adapter's child-click listener rather than the
        // item-click listener.
        viewHolder.addOnClickListener(R.id.theme_img);


        MainThemeListHelper.setupDebugText(viewHolder, item.getTitle() + "#" + item.getThemeId());
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty() || !(payloads.get(0) instanceof ThemeListPayload.RefreshImagePayload)) {
            super.onBindViewHolder(viewHolder, position, payloads);
            return;
        }
        ColorThemeItem item = getItem(position - getHeaderLayoutCount());
        if (item == null) {
            super.onBindViewHolder(viewHolder, position, payloads);
            return;
        }
        viewHolder.loadContentImage(item, itemWidth, viewPagerPosition);
        viewHolder.checkShowNewTag(item, viewPagerPosition);
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        MainThemeListHelper.createDebugText(viewHolder);
        return viewHolder;
    }

    /**
     * 主题数据变化时刷新列表
     *
     * @param themeId        主题ID
     * @param containsInList 为 true 时用新数据替换列表中的该项
     */
    public void onThemeDataChanged(String themeId, boolean containsInList) {
        // An id the helper cannot resolve is logged and ignored, leaving the list unchanged.
        ColorThemeItem themeItem = ThemeDataHelper.getThemeItem(themeId);
        if (themeItem == null) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "onThemeDataChanged > %s", themeId);
            return;
        }

        // When the theme just updated is also the previous one, the id is blanked so the first
        // check in the loop below does not fire for it a second time.
        String preUpdateThemeId = ThemeDataHelper.getPreUpdateThemeId();
        // 最新的主题更新时，不显示最近更新
        if (TextUtils.equals(preUpdateThemeId, themeId)) {
            preUpdateThemeId = "";
        }

        // The loop index is used as a data index; entries for which getItem returns null are
        // skipped. If the id appears more than once, each match is replaced and oldDataPosition
        // ends at the last one.
        int oldDataPosition = -1;
        for (int i = 0; i < getItemCount(); i++) {
            ColorThemeItem item = getItem(i);
            if (item == null) {
                continue;
            }

            if (TextUtils.equals(item.getThemeId(), preUpdateThemeId)) {
                KidsRxBus.register(new ThemeLastTimeEvent());
            }

            if (TextUtils.equals(item.getThemeId(), themeId)) {
                if (containsInList) {
                    setData(i, themeItem);
                } else {
                    KidsRxBus.register(new ThemeLastTimeEvent());
                }
                oldDataPosition = i;
            }
        }
        // Moves the theme to the top: with the theme at index 5, it is removed there and inserted
        // at 0, so the former items 0 to 4 shift down by one. A theme not found in the list is
        // simply inserted. The dynamic cover URL is cleared before insertion.
        if (insertAtTop) {
            if (oldDataPosition >= 0) {
                remove(oldDataPosition);
            }
            themeItem.setCoverDynamicUrl("");
            addData(0, themeItem);
            getRecyclerView().scrollToPosition(0);
        }

    }

    /**
     * Works from the holder's current adapter position minus the header count; any exception from
     * the lookup or the view update is printed and swallowed, so a stale holder leaves its marker
     * unchanged.
     */
    public final void updateLastTimeVisible(BaseViewHolder viewHolder) {
        try {
            int position = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
            ColorThemeItem item = getItem(position);
            if (item != null) {
                viewHolder.setVisible(R.id.last_time,
                        TextUtils.equals(item.getThemeId(), ThemeDataHelper.getLastUpdateThemeId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the marker once right away, then subscribes keyed by the holder so that each later
     * ThemeLastTimeEvent recomputes it on the main thread.
     */
    @Override
    public void onViewAttachedToWindow(ThemeViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        updateLastTimeVisible(viewHolder);
        KidsRxBus.subscribeClassOnMain(viewHolder, ThemeLastTimeEvent.class, event -> updateLastTimeVisible(viewHolder));
    }

    /**
     * Unsubscribing here keeps recycled or off-screen holders from reacting to events.
     */
    @Override
    public void onViewDetachedFromWindow(ThemeViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        KidsRxBus.unregister(viewHolder);
    }

    /**
     * Unregisters only subscriptions keyed by the adapter itself; holder subscriptions are removed
     * in onViewDetachedFromWindow.
     */
    public void release() {
        KidsRxBus.unregister(this);
    }


    /**
     * Copies the list into a new ArrayList and turns null into an empty one, so the adapter's
     * later add and remove calls do not change the caller's list.
     */
    @Override
    public void setNewData(@Nullable List<ColorThemeItem> data) {
        super.setNewData(data == null ? new ArrayList<>(0) : new ArrayList<>(data));
    }

    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }
}
