/*
 * Shows a horizontally repeating banner whose items are either remote images described by
 * SubscribePageConfigBean.Image or local image resources given as Integer. getItemCount reports
 * Integer.MAX_VALUE whenever there is data. onBindViewHolder, getItem and getItemViewType each
 * fold the adapter position back onto a real index through getRealPosition, so binding, lookup and
 * view type stay in step. Load-more is switched off in the constructor.
 */
package com.jalnoren.plugin.sydetix.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.SubscribePageConfigBean;
import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.utils.ImageLoadUtil;
import com.jalnoren.utils.imageloader.KidsImageLoader;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description：订阅页banner
 */
public class SubscribeBannerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public SubscribeBannerAdapter(List<Object> data) {
        super(R.layout.gp_item_banner, data);
        setEnableLoadMore(false);
        setLoadMoreView(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv);
        if (item instanceof SubscribePageConfigBean.Image) {
            SubscribePageConfigBean.Image bean = (SubscribePageConfigBean.Image) item;
            // A zero width or height would divide by zero in the ratio below, so such images are
            // skipped and not loaded at all.
            if (bean.width != 0 && bean.height != 0) {
                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                // Scales the height from the view's current layout width to keep the image's
                // aspect ratio, e.g. width 720 with a 1080x540 image gives 720*540/1080 = 360.
                para.height = para.width * bean.height / bean.width;
                imageView.setLayoutParams(para);
                ImageLoadUtil.getInstance().loadBitmapUrl(imageView, bean.img,null,0, true);
            }
        } else if (item instanceof Integer) {
            KidsImageLoader.load(imageView, (int) item);
        }

    }

    private int getRealPosition(int position) {
        List<Object> data = getData();
        // Positions inside the list map to themselves; larger ones wrap, e.g. with 3 items
        // position 7 maps to 7 % 3 = 1. getItemCount is 0 for an empty list, so bound positions
        // only arrive when the size is at least one.
        return position < data.size() ? position : position % data.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Calls convert directly with the wrapped item instead of delegating to the superclass
        // binding.
        convert(holder, mData.get(getRealPosition(position)));
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return super.getItem(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // Reports an effectively unbounded count, when there is data, so the banner can scroll
        // without end. Every position is folded back onto the real data by getRealPosition.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(getRealPosition(position));
    }
}
