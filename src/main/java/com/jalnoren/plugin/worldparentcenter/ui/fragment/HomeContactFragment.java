/*
 * Builds the parent-center contact screen from the ContactUsConfigBean returned by
 * ConfigInitHelper: a banner that routes to a configured URL, a row of icons for whichever contact
 * channels are configured, an optional row of friend-link icons, and a version label. All of these
 * views are filled in one pass in initViews. Each icon row is a RecyclerView backed by
 * IconAdapter, whose IconItem entries carry either a bundled drawable or an image URL, plus the
 * click action. Row widths scale with the item count, and which version label is shown depends on
 * whether either row ended up empty.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.ContactUsConfigBean;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment;
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.KidsUrlUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.route.KidsRouteUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

import app.parentcenter.ContactView;

import app.support.ErrorReportBuilder;

public class HomeContactFragment extends BaseFragment<ContactView, BasePresenter<ContactView>> {

    /**
     * Banner image view, looked up only when contact config is present.
     */
    private KidsImageView bannerIv;

    @Override
    public BasePresenter<ContactView> initPresenter() {
        // No presenter is created; every value on this screen is read straight from
        // ConfigInitHelper.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_fragment_home_contact);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializationData();
    }

    @Override
    protected void initViews() {
        // With no contact config the method returns before touching any view, so the banner, both
        // rows and both version labels keep their layout defaults.
        final ContactUsConfigBean contactUsConfigBean = ConfigInitHelper.getInstance().getContactUsConfigBean();
        if (contactUsConfigBean == null) {
            return;
        }
        bannerIv = findViewById(R.id.banner_iv);
        // An empty banner image URL uses the bundled banner drawable; otherwise Glide loads the
        // URL and is also given that drawable.
        if (TextUtils.isEmpty(contactUsConfigBean.getBannerImg())) {
            bannerIv.setImageResource(R.mipmap.pc_ic_contact_banner);
        } else {
            KidsGlideImageLoader.get().loadImage(bannerIv, contactUsConfigBean.getBannerImg(), "", R.mipmap.pc_ic_contact_banner);
        }
        bannerIv.setOnClickListener(v -> {
            // Repeated fast taps are ignored so the route is not opened twice.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // Only subscribe links need the network: a banner URL containing "gotoSubscribe" with
            // no connection shows a no-network toast and stops, while other URLs route even when
            // offline.
            if ((!TextUtils.isEmpty(contactUsConfigBean.getBannerUrl()) && contactUsConfigBean.getBannerUrl().contains("gotoSubscribe")) && !KidsNetUtil.isConnect()) {
                ToastUtil.showToastShort(R.string.bb_no_net);
                return;
            }
            // Records this banner as the subscribe analytics source and clears any source id
            // before routing.
            AioSubscribePoint.setFrom("联系我们页banner");
            AioSubscribePoint.setFromID(null);

            KidsRouteUtil.go(contactUsConfigBean.getBannerUrl());
        });

        RecyclerView contactRv = findViewById(R.id.contact_rv);
        // Icons are added in a fixed order: official site, email, Messenger, Facebook, Instagram.
        // Each appears only when its config values are non-empty, so this row holds at most five.
        List<IconItem> iconItemList = new ArrayList<>();
        final String officialUrl = contactUsConfigBean.getOfficialUrl();
        if (!TextUtils.isEmpty(officialUrl)) {
            iconItemList.add(new IconItem(R.mipmap.pc_ic_contact_official, v -> {
                KidsSoundManager.getInstance().playClick();
                WebViewManager.get().openPbcBrowser(officialUrl, "", false, true);
            }));
        }

        final String email = contactUsConfigBean.getEmail();
        if (!TextUtils.isEmpty(email)) {
            iconItemList.add(new IconItem(R.mipmap.pc_ic_contact_email, v -> {
                KidsSoundManager.getInstance().playClick();
                // The email opens with a generated error report passed alongside the address.
                KidsUrlUtil.openEmail(email, ErrorReportBuilder.buildErrorReport());
            }));
        }

        final String facebookID = contactUsConfigBean.getFacebookID();
        final String messenger = contactUsConfigBean.getMessenger();
        // Messenger and Facebook both need facebookID as well as their own value, so a missing ID
        // drops both icons.
        if (!TextUtils.isEmpty(messenger) && !TextUtils.isEmpty(facebookID)) {
            iconItemList.add(new IconItem(R.mipmap.pc_ic_contact_messenger, v -> {
                KidsSoundManager.getInstance().playClick();
                KidsUrlUtil.openMessenger(facebookID, messenger);
            }));
        }

        final String facebook = contactUsConfigBean.getFacebook();
        if (!TextUtils.isEmpty(facebook) && !TextUtils.isEmpty(facebookID)) {
            iconItemList.add(new IconItem(R.mipmap.pc_ic_contact_facebook, v -> {
                KidsSoundManager.getInstance().playClick();
                KidsUrlUtil.openFacebook(facebookID, facebook);
            }));
        }

        final String instagram = contactUsConfigBean.getInstagram();
        if (!TextUtils.isEmpty(instagram)) {
            iconItemList.add(new IconItem(R.mipmap.pc_ic_contact_instagram, v -> {
                KidsSoundManager.getInstance().playClick();
                KidsUrlUtil.openInstagram(instagram);
            }));
        }

        // With no configured channel the whole contact row is hidden.
        if (iconItemList.isEmpty()) {
            contactRv.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = contactRv.getLayoutParams();
            // Up to 5 icons get a fixed width of count × AutoLayoutScale.getScale() × 288 (328 when wide); 3
            // icons give 864 × AutoLayoutScale.getScale(). More than 5 icons wrap content.
            layoutParams.width = iconItemList.size() > 5 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (iconItemList.size() * AutoLayoutScale.getScale() * (KidsUIUtil.isWide() ? 328 : 288));

            contactRv.setVisibility(View.VISIBLE);
            // The span count equals the item count, so all icons sit on one grid row.
            contactRv.setLayoutManager(new GridLayoutManager(getContext(), iconItemList.size()));
            contactRv.setAdapter(new IconAdapter(iconItemList));
        }


        RecyclerView linkRv = findViewById(R.id.link_rv);
        View contactLineView = findViewById(R.id.contact_line_view);
        List<ContactUsConfigBean.Link> links = contactUsConfigBean.getFriendLinks();
        List<IconItem> items = new ArrayList<>();
        // Links missing either an icon URL or a target URL are skipped; kept links become
        // URL-based IconItems that route through KidsRouteUtil.
        if (links != null) {
            for (ContactUsConfigBean.Link link : links) {
                if (!TextUtils.isEmpty(link.icon) && !TextUtils.isEmpty(link.url)) {
                    items.add(new IconItem(link.icon, v -> {
                        KidsSoundManager.getInstance().playClick();
                        KidsRouteUtil.go(link.url);
                    }));
                }
            }
        }
        // With no usable links, both the link row and the divider line are hidden.
        if (CollectionUtil.isEmpty(items)) {
            linkRv.setVisibility(View.GONE);
            contactLineView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = linkRv.getLayoutParams();
            // Uses the same sizing as the contact row, where -2 is WRAP_CONTENT; for example, two
            // links on a non-wide screen give 2 × 288 = 576 × the scale factor.
            layoutParams.width = items.size() > 5 ? -2 : ((int) (items.size() * AutoLayoutScale.getScale() * (KidsUIUtil.isWide() ? 328 : 288)));

            // The divider shows only when both rows are visible.
            contactLineView.setVisibility(contactRv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            linkRv.setAdapter(new IconAdapter(items));
            // Beyond five links the row switches to a horizontal LinearLayoutManager, which can
            // scroll, in place of a single-row grid.
            if (items.size() > 5) {
                linkRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            } else {
                linkRv.setLayoutManager(new GridLayoutManager(getContext(), items.size()));
            }
        }

        //没有图标展示版本号
        int visibility = View.GONE;
        // rl_version_tv is used when either icon list is empty, not only when both are; version_tv
        // shows only when both rows have items.
        if (CollectionUtil.isEmpty(iconItemList) || CollectionUtil.isEmpty(items)) {
            visibility = View.VISIBLE;
        }
        TextView versionTV = findViewById(R.id.version_tv);
        TextView rlVersionTV = findViewById(R.id.rl_version_tv);
        // The shown text is "Version V" followed by the app's version name.
        String appVersionName = "Version V" + KidsAppUtil.getAppVersionName();
        if (visibility != View.GONE) {
            //显示
            rlVersionTV.setVisibility(View.VISIBLE);
            versionTV.setVisibility(View.GONE);
            rlVersionTV.setText(appVersionName);
        } else {
            rlVersionTV.setVisibility(View.GONE);
            versionTV.setVisibility(View.VISIBLE);
            versionTV.setText(appVersionName);
        }
    }

    /**
     * Binds IconItems to icon cells. The cell layout is chosen once, at construction, from
     * KidsUIUtil.isWide(), the same flag that picks the 328 or 288 per-icon row width.
     */
    static class IconAdapter extends BaseQuickAdapter<IconItem, BaseViewHolder> {

        public IconAdapter(@Nullable List<IconItem> data) {
            super(KidsUIUtil.isWide() ? R.layout.pc_item_contact_icon_wide : R.layout.pc_item_contact_icon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IconItem item) {
            ImageView iconIy = helper.getView(R.id.icon_iv);
            // An icon id of 0 marks a URL-based item, because the String constructor never sets
            // icon, so Glide loads it; any other value is a drawable resource.
            if (item.icon == 0) {
                KidsGlideImageLoader.get().loadImage(iconIy, item.iconUrl);
            } else {
                iconIy.setImageResource(item.icon);
            }
            // The listener is reassigned on every bind, so a recycled cell always runs the current
            // item's action.
            iconIy.setOnClickListener(item.onClickListener);

        }
    }

    /**
     * Holds either a drawable resource id or an image URL, never both, plus the click action for
     * its cell.
     */
    static class IconItem {
        int icon;
        String iconUrl;
        View.OnClickListener onClickListener;

        public IconItem(@DrawableRes int icon, View.OnClickListener onClickListener) {
            this.icon = icon;
            this.onClickListener = onClickListener;
        }

        /**
         * Leaves icon at 0, which IconAdapter.convert uses to choose the URL path.
         */
        public IconItem(String icon, View.OnClickListener onClickListener) {
            this.iconUrl = icon;
            this.onClickListener = onClickListener;
        }
    }

}
