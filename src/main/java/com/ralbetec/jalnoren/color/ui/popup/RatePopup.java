/*
 * Shows a rating popup with a row of five star images and a close button. It reports a show event
 * before display and records in shared preferences that it was shown once its views are built.
 * Tapping any star dismisses the popup, and a fourth or fifth star also opens the rating flow
 * through openObdeTro. StarAdapter draws the stars, choosing each image by position and
 * activeCount. Dismissal triggers the shared sound manager.
 */
package com.ralbetec.jalnoren.color.ui.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.color.AioRatePoint;
import com.jalnoren.managers.OnlineSoundManager;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView;
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.plugin.color.R;
import com.jalnoren.plugins.interfaces.rate.IObdeTro;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatePopup extends BaseXPopup {
    public View closeView;
    public RecyclerView starList;

    public RatePopup(Context context) {
        super(context);
        setPopupAnimation(PopupAnimation.ScaleAlphaFromCenter);
        // Back press may close it, but touches outside do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    // Falls back to the app market when the Google rate module is not available
    public static void openObdeTro(RatePopup ratePopup) {
        // The provider is looked up by route path on each call. When it is found, show gets the
        // popup's context cast to Activity, so the popup must be built with an Activity context or
        // the cast throws ClassCastException.
        IObdeTro iObdeTro = (IObdeTro) ARouteModuleManager.getInstance().getProvider("/Color_ObdeTro/ObdeTro");
        if (iObdeTro == null) {
            KidsLogUtil.logRelease("谷歌评价 go 市场");
            // The market is opened for this app's own package name, taken from the module context.
            BusinessMarketUtil.openDownloadMarket(BBModuleManager.getContext().getPackageName());
        } else {
            KidsLogUtil.logRelease("谷歌评价 go Popup");
            iObdeTro.show(((Activity) ratePopup.getContext()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_popup_rate;
    }

    @Override
    public void initPopup(BaseXPopupView popup) {
        closeView = getView(R.id.rate_close_iv);
        starList = getView(R.id.rate_star_rv);
        // A horizontal, non-reversed layout places the five stars left to right in position order.
        starList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        StarAdapter adapter = new StarAdapter();
        List<Integer> stars = new ArrayList<>();
        // The items are just 0 to 4; convert uses the adapter position, not the item value, to
        // pick the image.
        for (int i = 0; i < 5; i++) {
            stars.add(i);
        }
        adapter.setNewData(stars);
        starList.setAdapter(adapter);
        // The item animator is removed so rebinding stars plays no change animations.
        starList.setItemAnimator(null);
        starList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 12 units scaled by the AutoLayout factor. Each star gets this on both sides, so
            // neighbouring stars sit 24 scaled units apart.
            private final int itemSpacing = (int) (12 * AutoLayout.getScaleFactor(null));

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        });
        closeView.setOnClickListener(view -> {
            RatePopup.this.dismiss();
        });
        // Set each time initPopup builds the views, not when a rating is chosen.
        KidsSpUtil.putValue(SpKey.RatePopupShown, true);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Lazily create the shared sound manager: get() makes it once (double-checked under the
        // class lock) and registers its lifecycle callbacks when the app context is an Application.
        OnlineSoundManager.get();
    }

    @Override
    public boolean show() {
        // The show event is reported before super.show(), whether or not showing succeeds.
        new AioRatePoint(AiolosEvent.COMMON_RATE_SHOW).report();
        return super.show();
    }

    public class StarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        /**
         * Positions below activeCount take the active image set; with the initial 0, all five
         * stars take the plain set.
         */
        public int activeCount = 0;

        public StarAdapter() {
            super(R.layout.color_popup_rate_item);
            setOnItemClickListener((adapter, view, position) -> {
                RatePopup.this.dismiss();
                // Position is 0-based, so position + 1 is the star number. Only stars 4 and 5
                // (positions 3 and 4) open the rating flow; lower ratings just close the popup.
                if (position + 1 > 3) {
                    openObdeTro(RatePopup.this);
                }
            });
        }

        @Override
        public final void convert(BaseViewHolder helper, Integer item) {
            // Uses the holder's adapter position, and each of the five positions maps to its own
            // numbered drawable in both the active and plain sets.
            final int position = helper.getAdapterPosition();
            if (position < activeCount) {
                if (position == 0) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_1_active);
                } else if (position == 1) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_2_active);
                } else if (position == 2) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_3_active);
                } else if (position == 3) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_4_active);
                } else if (position == 4) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_5_active);
                }
            } else {
                if (position == 0) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_1);
                } else if (position == 1) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_2);
                } else if (position == 2) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_3);
                } else if (position == 3) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_4);
                } else if (position == 4) {
                    helper.setImageResource(R.id.item_star_iv, R.drawable.color_popup_rate_star_5);
                }
            }
        }
    }
}
