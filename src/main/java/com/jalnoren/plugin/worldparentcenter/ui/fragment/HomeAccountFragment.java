/*
 * Account tab of the parent center, showing either a login/register prompt or the signed-in user's
 * masked email, and either a subscribe prompt or the active subscription's expiry date or product
 * name. Two private refresh methods, updateLoginInfo and updatePurchaseInfo, rebuild this from
 * AccountPao and GooglePayPao on every call, so the fragment keeps no account state of its own.
 * initViews looks up the views, subscribes to account and purchase events on KidsRxBus, and wires
 * click handlers that hand off to login, register, logout, order sync and subscription screens. It
 * then does a first render. Bus subscriptions are keyed by the fragment and dropped in onDestroy.
 */
package com.jalnoren.plugin.worldparentcenter.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.analytics.point.parent.AioParentPoint;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment;
import com.jalnoren.plugin.worldparentcenter.base.BasePresenter;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AccountLoginEvent;
import com.jalnoren.utils.rxbus.event.AccountLogoutEvent;
import com.jalnoren.utils.rxbus.event.AccountRefreshEvent;
import com.jalnoren.utils.rxbus.event.AccountVipEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.List;

import app.parentcenter.ContactView;

public class HomeAccountFragment extends BaseFragment<ContactView, BasePresenter<ContactView>> {

    /**
     * 头部背景
     */
    private View headerBgLayout;
    /**
     * Decoration image in the header, set to a VIP picture for members and cleared for everyone
     * else.
     */
    private ImageView headerBgRightIv;
    /**
     * 未登录状态进行登录和注册
     */
    private View unLoginLayout;
    private View unLoginBtnTv;
    private View unLoginRegisterTv;
    /**
     * 已登录状态展示登录用户信息
     */
    private View loginLayout;
    /**
     * Avatar in the logged-out block; its image still depends on VIP and login state.
     */
    private ImageView unLoginAvatarIv;
    private ImageView loginAvatarIv;
    /**
     * VIP badge icon; updatePurchaseInfo swaps it between the member and non-member images.
     */
    private ImageView loginVipIv;
    private TextView loginVipTv;
    private TextView loginEmailTv;
    /**
     * 修改密码
     */
    private View passwordModifyLayout;
    private ImageView passwordModifyIv;
    private TextView passwordModifyTv;
    private ImageView passwordModifyArrowIv;
    /**
     * 退出登录
     */
    private View logoutLayout;
    private TextView logoutTv;
    private ImageView logoutArrowIv;
    /**
     * 绑定订单
     */
    private TextView bindTv;
    /**
     * 空展示
     */
    private View purchaseEmptyLayout;
    /**
     * 信息展示
     */
    private View purchaseInfoLayout;
    /**
     * Looked up in initViews along with the other purchase views.
     */
    private View purchaseEmptySubscribeLayout;
    private TextView purchaseExpireDateTv;
    /**
     * Row holding the expiry date, shown only for account VIPs with a positive end time.
     */
    private View purchaseExpireDateLayout;
    private TextView purchaseProductTv;
    /**
     * Row naming the active product; clicking it opens the subscribe screen.
     */
    private View purchaseProductLayout;
    /**
     * Clicking this opens the store's subscription management.
     */
    private View purchaseManageLayout;
    /**
     * Small bind entry, shown in place of bindTv once the orders are bound to the account and
     * valid.
     */
    private ViewGroup purchaseBindLayout;

    /**
     * Returns no presenter; all data comes from the static AccountPao and GooglePayPao calls.
     */
    @Override
    public BasePresenter<ContactView> initPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        headerBgLayout = findViewById(R.id.header_bg_layout);
        headerBgRightIv = findViewById(R.id.header_bg_right_iv);
        unLoginLayout = findViewById(R.id.un_login_layout);
        unLoginBtnTv = findViewById(R.id.un_login_btn_tv);
        unLoginRegisterTv = findViewById(R.id.un_login_register_tv);
        loginLayout = findViewById(R.id.login_layout);
        unLoginAvatarIv = findViewById(R.id.un_login_avatar_iv);
        loginAvatarIv = findViewById(R.id.login_avatar_iv);
        loginVipIv = findViewById(R.id.login_vip_iv);
        loginVipTv = findViewById(R.id.login_vip_tv);
        loginEmailTv = findViewById(R.id.login_email_tv);
        passwordModifyLayout = findViewById(R.id.password_modify_layout);
        passwordModifyIv = findViewById(R.id.password_modify_iv);
        passwordModifyTv = findViewById(R.id.password_modify_tv);
        passwordModifyArrowIv = findViewById(R.id.password_modify_arrow_iv);
        logoutLayout = findViewById(R.id.logout_layout);
        logoutTv = findViewById(R.id.logout_tv);
        logoutArrowIv = findViewById(R.id.logout_arrow_iv);
        bindTv = findViewById(R.id.login_bing_tv);
        purchaseEmptyLayout = findViewById(R.id.purchase_empty_layout);
        purchaseInfoLayout = findViewById(R.id.purchase_info_layout);
        purchaseEmptySubscribeLayout = findViewById(R.id.purchase_empty_subscribe_layout);
        purchaseExpireDateLayout = findViewById(R.id.purchase_expire_date_layout);
        purchaseExpireDateTv = findViewById(R.id.purchase_expire_date_tv);
        purchaseProductLayout = findViewById(R.id.purchase_product_layout);
        purchaseProductTv = findViewById(R.id.purchase_product_tv);
        purchaseManageLayout = findViewById(R.id.purchase_manage_layout);
        purchaseBindLayout = findViewById(R.id.purchase_bind_layout);
        // Every account or purchase event re-runs both refresh methods, so the whole screen
        // follows the latest account and VIP state; a login event refreshes only if it succeeded.
        KidsRxBus.registerMain(this, AccountLoginEvent.class, (event) -> {
            if (event.isLoginSuccess()) {
                updateLoginInfo();
                updatePurchaseInfo();
            }
        });
        // Logout refreshes even though no user remains, switching the screen back to the
        // logged-out look, and also records the logout for analytics.
        KidsRxBus.registerMain(this, AccountLogoutEvent.class, (event) -> {
            updateLoginInfo();
            updatePurchaseInfo();
            AioAccountPoint.logoutSuccess();
        });
        KidsRxBus.registerMain(this, AccountRefreshEvent.class, (event) -> {
            updateLoginInfo();
            updatePurchaseInfo();
        });
        // Only a successful purchase result refreshes; other actions are ignored.
        KidsRxBus.registerMain(this, GooglePayPurchaseResultEvent.class, (event) -> {
            if (event.getAction() == GooglePayPurchaseResultEvent.Action.Success) {
                updateLoginInfo();
                updatePurchaseInfo();
            }
        });
        KidsRxBus.registerMain(this, AccountVipEvent.class, (event) -> {
            updateLoginInfo();
            updatePurchaseInfo();
        });
        // Each click handler first drops rapid repeat taps via ClickUtils, so one tap opens at
        // most one screen.
        unLoginBtnTv.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            KidsSoundManager.getInstance().playClick();
            AccountPao.toLoginByPassword(null);
            AioParentPoint.myClick(AccountPao.isVip(), "点击登录");
        });
        unLoginRegisterTv.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            KidsSoundManager.getInstance().playClick();
            AccountPao.toRegister();
            AioParentPoint.myClick(AccountPao.isVip(), "点击注册");
        });
        // Logout only happens after the user confirms in the popup; the screen is refreshed later
        // by the AccountLogoutEvent handler.
        logoutLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            AioParentPoint.myClick(AccountPao.isVip(), "点击退出登录");
            new CommonPopup(getContext())
                    .asLogoutConfirm()
                    .setConfirmListener((popup) -> {
                        AccountPao.logout();
                        return true;
                    })
                    .show();
        });
        // Shared by the large and small bind entries; the view compared with bindTv picks the
        // analytics label. Without a network it shows a toast and skips the order sync.
        View.OnClickListener bindClickListener = (v -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            AioParentPoint.myClick(AccountPao.isVip(), v == bindTv ? "点击绑定" : "点击小绑定");
            if (!KidsNetUtil.isConnect()) {
                ToastUtil.toastShort(R.string.account_no_network);
                return;
            }
            AccountPao.syncOrder(false);
        });
        bindTv.setOnClickListener(bindClickListener);
        purchaseBindLayout.setOnClickListener(bindClickListener);
        passwordModifyLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            AccountPao.toModifyPassword();
            AioParentPoint.myClick(AccountPao.isVip(), "点击修改密码");
        });
        // This and the product row both open the same subscribe screen with the same source label.
        purchaseEmptyLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            SubscribeManager.toSubscribeActivity("家长中心立即开通");
            AioParentPoint.myClick(AccountPao.isVip(), "点击我的订阅-前往开通");
        });
        purchaseProductLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            SubscribeManager.toSubscribeActivity("家长中心立即开通");
            AioParentPoint.myClick(AccountPao.isVip(), "点击我的订阅-前往开通");
        });

        purchaseManageLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) return;
            SubscribeManager.toSubscriptionsManager();
            AioParentPoint.myClick(AccountPao.isVip(), "点击订阅管理");
        });
        {
            // First render, so the screen is filled before any bus event arrives; also records the
            // page view with login and VIP flags.
            updateLoginInfo();
            updatePurchaseInfo();
            AioParentPoint.myShow(AccountPao.isLogin(), AccountPao.isVip());
        }
    }

    /**
     * The content layout is set here so findViewById in initViews can resolve the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_fragment_home_account);
    }

    /**
     * Releases every bus subscription registered with this fragment as owner, so handlers stop
     * touching its views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KidsRxBus.unregisterAll(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializationData();
    }

    /**
     * Toggles between the logged-out and logged-in blocks based on whether AccountPao has a user,
     * and fills in the masked email.
     */
    private void updateLoginInfo() {
        UserBean userBean = AccountPao.getUserBean();
        if (userBean == null) {
            unLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            unLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            String mail = userBean.getEmail();
            // 邮箱前两位与@前两位之间的字符用*遮挡
            int atIndex = mail.indexOf("@") - 2;
            if (atIndex >= 2) {
                {
                    String charStr = "";
                    // Adds atIndex-2 stars, one for each character from index 2 up to atIndex.
                    for (int i = 2; i < atIndex; i++) {
                        charStr += "*";
                    }
                    // substring(atIndex) keeps the two characters before '@' and everything after.
                    mail = mail.substring(0, 2) + charStr + mail.substring(atIndex);
                }
            }
            loginEmailTv.setText(mail);
        }
    }

    /**
     * Fills the subscription section and restyles the header, avatars, account rows and bind
     * button in VIP or non-VIP colours. Every view is set in both branches, so a refresh after a
     * VIP change leaves no stale styling.
     */
    private void updatePurchaseInfo() {
        if (AccountPao.isVip()) {
            purchaseEmptyLayout.setVisibility(View.GONE);
            purchaseInfoLayout.setVisibility(View.VISIBLE);
            UserBean userBean = AccountPao.getUserBean();
            // The expiry date is shown only for an account VIP with a known end time; any other
            // VIP state falls through to the product name.
            if (AccountPao.isAccountVip() && userBean != null && userBean.getVipEndTime() > 0) {
                purchaseExpireDateLayout.setVisibility(View.VISIBLE);
                GooglePurchaseBean purchase = GooglePayPao.getPurchase(true);
                {
                    // Text is "： " plus the end date as yyyy/MM/dd; the auto-renewal note is
                    // appended in blue only when the stored purchase says it renews.
                    SpannableStringBuilder s = new SpannableStringBuilder("： " + DateUtil.getDateStr(userBean.getVipEndTime(), "yyyy/MM/dd"));
                    if (purchase != null && purchase.getAutoRenewing()) {
                        int start = s.length();
                        s.append(getResources().getString(R.string.subscribe_product_auto_renewal));
                        s.setSpan(new ForegroundColorSpan(0xFF0EAFFB), start, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    purchaseExpireDateTv.setText(s);
                }
                purchaseProductLayout.setVisibility(View.GONE);
            } else {
                purchaseExpireDateLayout.setVisibility(View.GONE);
                // The product name comes from the product map first, then from the SKU detail
                // title; if both are empty the product row is hidden.
                String productName = "";
                GooglePurchaseBean purchase = GooglePayPao.getPurchase(true);
                if (purchase != null) {
                    String productID = purchase.getProductID();
                    GoogleProductBean productBean = GooglePayPao.getAllProductMap().get(productID);
                    if (productBean != null) {
                        productName = productBean.getName();
                    }
                    if (TextUtils.isEmpty(productName)) {
                        GoogleSkuDetail skuDetailBeans = GooglePayPao.getAllSkuDetailMap().get(productID);
                        if (skuDetailBeans != null) {
                            productName = skuDetailBeans.getTitle();
                        }
                    }
                }
                if (TextUtils.isEmpty(productName)) {
                    purchaseProductLayout.setVisibility(View.GONE);
                } else {
                    // The "active" suffix is coloured blue from the end of the product name to the
                    // end of the text.
                    SpannableStringBuilder s = new SpannableStringBuilder(productName + getString(R.string.subscribe_product_active));
                    s.setSpan(new ForegroundColorSpan(0xFF0EAFFB), productName.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    purchaseProductTv.setText(s);
                    purchaseProductLayout.setVisibility(View.VISIBLE);
                }
            }
            // VIP theme: gold badge, warm text and icon tints, and a header drawable whose corner
            // radius (48) and border (6) are scaled by AutoLayoutScale.
            loginVipIv.setImageResource(R.mipmap.pc_ic_account_vip);
            loginVipTv.setTextColor(0xFFBF4818);
            Drawable headerBgDrawable = KidsDrawableUtil.newBuilder()
                    .color(0xFFFCDEB0)
                    .corners((int) (AutoLayoutScale.getScale() * 48.0F))
                    .borderSize((int) (AutoLayoutScale.getScale() * 6.0F))
                    .borderColor(0xFFF0C36B)
                    .build();
            headerBgLayout.setBackground(headerBgDrawable);
            headerBgRightIv.setImageResource(R.mipmap.pc_bg_account_login_vip);
            unLoginAvatarIv.setImageResource(R.mipmap.pc_ic_account_avatar_login_vip);
            loginAvatarIv.setImageResource(R.mipmap.pc_ic_account_avatar_login_vip);
            loginEmailTv.setTextColor(0xFFB26C11);
            passwordModifyIv.setColorFilter(0xFFC4812C);
            passwordModifyArrowIv.setColorFilter(0xFFC4812C);
            passwordModifyTv.setTextColor(0xFFC4812C);
            logoutTv.setTextColor(0xFFC4812C);
            logoutArrowIv.setColorFilter(0xFFC4812C);
            bindTv.setBackgroundColor(0xFFEEA343);
            // A logged-in VIP whose purchases are both bound to the account and valid sees the
            // small bind entry. Otherwise, including when logged out, the large bind button is
            // shown.
            if (AccountPao.isLogin()) {
                List<GooglePurchaseBean> allPurchaseList = GooglePayPao.getAllPurchaseList();
                if (AccountPao.isOrderBindAccount(allPurchaseList)
                        && AccountPao.isOrderValid(allPurchaseList)) {
                    bindTv.setVisibility(View.GONE);
                    purchaseBindLayout.setVisibility(View.VISIBLE);
                } else {
                    bindTv.setVisibility(View.VISIBLE);
                    purchaseBindLayout.setVisibility(View.GONE);
                }
            } else {
                bindTv.setVisibility(View.VISIBLE);
                purchaseBindLayout.setVisibility(View.GONE);
            }
        } else {
            // Non-VIP: shows the subscribe prompt, clears the header image, removes the icon tints
            // with a zero colour filter and always shows the large bind button.
            purchaseEmptyLayout.setVisibility(View.VISIBLE);
            purchaseInfoLayout.setVisibility(View.GONE);
            headerBgLayout.setBackgroundColor(0xFFDFF5FF);
            headerBgRightIv.setImageDrawable(null);
            loginVipIv.setImageResource(R.mipmap.pc_ic_account_vip_not);
            loginVipTv.setTextColor(0xFF666666);
            // The logged-out avatar uses the logged-in image when a login exists, since only VIP
            // status sent the code to the other branch.
            unLoginAvatarIv.setImageResource(AccountPao.isLogin() ? R.mipmap.pc_ic_account_avatar_login : R.mipmap.pc_ic_account_avatar_un_login);
            loginAvatarIv.setImageResource(R.mipmap.pc_ic_account_avatar_login);
            loginEmailTv.setTextColor(0xFF666666);
            passwordModifyIv.setColorFilter(0);
            passwordModifyArrowIv.setColorFilter(0);
            passwordModifyTv.setTextColor(0xFF999999);
            logoutTv.setTextColor(0xFF999999);
            logoutArrowIv.setColorFilter(0);
            bindTv.setBackgroundResource(R.drawable.bg_dialog_confirm);
            bindTv.setVisibility(View.VISIBLE);
            purchaseBindLayout.setVisibility(View.GONE);
        }
    }
}
