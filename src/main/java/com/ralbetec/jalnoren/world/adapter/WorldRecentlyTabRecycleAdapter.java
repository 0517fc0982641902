/*
 * Shows the recently-used category tabs in a RecyclerView and keeps the chosen tab in the
 * AppGlobal int "WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", which both binding
 * and clicks read. setData replaces the whole tag list. onBindViewHolder draws a single default
 * tab when there is one entry; otherwise position 0 is the game tab and every other position is
 * the video tab. A tap plays the tab sound, moves the stored selection through setSelectedItem
 * when it changes, and then passes the position to the subclass's onItemClick.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldRecentlyTabItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class WorldRecentlyTabRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null, and getItemCount reports its size; only setData changes its contents.
     */
    private List<ClassifyTagInfo> tagInfos = new ArrayList<>();
    /**
     * The first bind of a selected game tab clears this flag, so only that bind passes false as
     * setData's last argument, and later selected game binds pass true. It is protected, so
     * subclasses can set it back.
     */
    protected boolean firstBind = true;

    private String gameTitle;
    private String videoTitle;

    /**
     * Returns null instead of throwing for a position that is negative or too large, e.g. position
     * 2 when there are two tags.
     */
    public ClassifyTagInfo getTagInfo(int position) {
        return tagInfos != null && position >= 0 && position < tagInfos.size() ? tagInfos.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentlyTabViewHolder) {
            RecentlyTabViewHolder tabViewHolder = (RecentlyTabViewHolder) holder;

            // Guards against a bind that arrives for a position the list no longer holds.
            if (position >= tagInfos.size()) {
                return;
            }
            // With one tag the stored selection is ignored, and the tab is always drawn selected
            // with the default title and icon.
            if (tagInfos.size() == 1) {
                String title = BBModuleManager.getContext().getString(R.string.recently_tab_default_title);
                tabViewHolder.tabItemView.setData(title, R.drawable.recently_default_select, "#34CC3B", true, false);
            } else {
                // Example: a stored value of 3 with two tabs falls back to 0, so position 0 is
                // drawn selected and position 1 unselected.
                int selectedItemPosition = AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0);
                // An out-of-range stored selection falls back to the first tab
                boolean isSelectedItem = (selectedItemPosition >= getItemCount() ? 0 : selectedItemPosition) == position;
                if (position == 0) {
                    // The title is loaded once and cached in the field for later binds.
                    if (TextUtils.isEmpty(gameTitle)) {
                        gameTitle = BBModuleManager.getContext().getString(R.string.recently_tab_game_title);
                    }
                    if (isSelectedItem) {
                        if (firstBind) {
                            firstBind = false;
                            tabViewHolder.tabItemView.setData(gameTitle, R.drawable.recently_game_select, "#BB67F5", true, false);
                        } else {
                            tabViewHolder.tabItemView.setData(gameTitle, R.drawable.recently_game_select, "#BB67F5", true, true);
                        }
                    } else {
                        tabViewHolder.tabItemView.setData(gameTitle, R.drawable.recently_game_unselect, "#BB67F5", false, false);
                    }
                } else {
                    if (TextUtils.isEmpty(videoTitle)) {
                        videoTitle = BBModuleManager.getContext().getString(R.string.recently_tab_video_title);
                    }
                    if (isSelectedItem) {
                        tabViewHolder.tabItemView.setData(videoTitle, R.drawable.recently_video_select, "#438CF5", true, true);
                    } else {
                        tabViewHolder.tabItemView.setData(videoTitle, R.drawable.recently_video_unselect, "#438CF5", false, false);
                    }
                }
            }

            // The listener keeps the position given to this bind. A tap on the tab that is already
            // selected only fires the callback. A tap on a new tab first updates the stored value
            // and redraws both tabs, so the subclass sees the new selection.
            tabViewHolder.itemView.setOnClickListener(v -> {
                KidsSoundManager.getInstance().playTabSound(ActivityManager.getDefault().getCurAct(), position);
                if (AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0) == position) {
                    onItemClick(position);
                } else {
                    setSelectedItem(position);
                    onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BBModuleManager.getContext()).inflate(R.layout.world_recently_tab_layout, null);
        return new RecentlyTabViewHolder(view);
    }

    /**
     * A null or empty list is ignored, and the current tabs stay. Otherwise every old item is
     * removed and the new ones are inserted, each with its matching range notification so
     * RecyclerView stays consistent.
     */
    public void setData(List<ClassifyTagInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        int oldSize = tagInfos.size();
        if (oldSize > 0) {
            tagInfos.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
        if (infos.isEmpty()) {
            return;
        }
        tagInfos.addAll(infos);
        notifyItemRangeInserted(0, infos.size());
    }

    /**
     * Does nothing with fewer than two tabs, because a lone tab always draws as selected.
     * Otherwise it redraws the previously stored index, saves the new one and redraws that. For
     * example, moving from 0 to 1 refreshes items 0 and 1.
     */
    public void setSelectedItem(int position) {
        if (tagInfos.size() < 2) {
            return;
        }
        notifyItemChanged(AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0));
        AppGlobal.setInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", position);
        notifyItemChanged(AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", position));
    }

    @Override
    public int getItemCount() {
        return tagInfos.size();
    }

    /**
     * Called on every tab tap, after the stored selection has been updated.
     */
    public abstract void onItemClick(int position);

    private static class RecentlyTabViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public WorldRecentlyTabItemView tabItemView;

        public RecentlyTabViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tabItemView = itemView.findViewById(R.id.tabItemView);
        }
    }
}
