/*
 * Binds VideoItemBean rows for a video list and tracks one selected row by its position. convert
 * draws each row: a lock overlay for paid items the user cannot open, the thumbnail and name, a
 * highlighted or plain TV icon and name color depending on whether the row is the selected one,
 * and a download mark taken from VideoCacheManager. selectPosition changes the selection and
 * notifies the registered OnSelectListener. setDataAndPosition sets the selection without
 * notifying. Callback lets a listener implement only currentVideoChange.
 */
package com.jalnoren.plugin.videool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.plugin.videool.widget.LockView;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.bumptech.glide.Glide;
import com.ralbetec.android.base.BBModuleManager;

import java.util.List;

public class VideoAdapter extends BaseAdapter<VideoItemBean> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is chosen.
     */
    private int selectedPosition = -1;

    private OnSelectListener onSelectListener;

    public VideoAdapter() {
        super(R.layout.replaceable_item_video, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoItemBean videoItemBean, int position) {
        ImageView ivTv = baseViewHolder.getView(R.id.iv_tv);
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        ImageView ivDown = baseViewHolder.getView(R.id.iv_down);
        LockView viewLock = baseViewHolder.getView(R.id.view_lock);
        // Locked only when all three hold: the Google pay type is PAY_TYPE_CHARGE (3), the account
        // is not VIP, and the global unlock-all flag is off. A free item (1) or an item with no
        // type in its JSON (0) is never locked.
        viewLock.setLock(videoItemBean.getGooglePayType() == VideoItemBean.PAY_TYPE_CHARGE && !AccountPao.isVip() && !AppGlobal.commonConfig.unLockAllGame);
        KidsGlideImageLoader.get().loadImage(ivIcon, videoItemBean.getImg(), "", R.drawable.replaceable_default_icon_bg);
        tvName.setText(videoItemBean.getVideoName());
        try {
            // Compares against the holder's layout position, not the position argument. An
            // exception in this block is printed and skips only the icon and the color, so the
            // download mark below is still set.
            if (selectedPosition == baseViewHolder.getLayoutPosition()) {
                Glide.with(BBModuleManager.getContext()).load(R.mipmap.gp_icon_video_list_tv_selected).into(ivTv);
                tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv_selecte));
            } else {
                Glide.with(BBModuleManager.getContext()).load(R.mipmap.gp_icon_video_list_tv).into(ivTv);
                tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked on every bind, and each check makes VideoCacheManager parse its stored data and
        // look at the file system.
        ivDown.setVisibility(VideoCacheManager.getInstance().isDownloaded(videoItemBean) ? View.VISIBLE : View.GONE);
    }

    /**
     * Choosing the same position again does nothing, so repeated taps don't fire the listener
     * twice. The field changes before the listener runs, so getSelectedPosition inside onSelect
     * already returns the new value. Rows show the new highlight when they are next bound.
     */
    public void selectPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            VideoItemBean itemData = getData(position);
            if (onSelectListener != null && itemData != null) {
                onSelectListener.onSelect(itemData, position);
            }
        }
    }

    /**
     * Sets the selection before setData so that rows bound for the new list already see it; the
     * listener is not called here.
     */
    public void setDataAndPosition(List<VideoItemBean> data, int positon) {
        selectedPosition = positon;
        setData(data);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnSelectListener {
        public void onSelect(VideoItemBean data, int position);
    }

    /** The album page's selection callback (GameVideoActivityVideoCallback): a selected row is its current video. */
    public interface Callback extends OnSelectListener {
        void currentVideoChange(VideoItemBean bean, int position);

        /**
         * Forwards every selection to currentVideoChange, so a Callback can be passed straight to
         * setOnSelectListener.
         */
        @Override
        default void onSelect(VideoItemBean data, int position) {
            currentVideoChange(data, position);
        }
    }
}
