/*
 * Runs a dialog that links past Google Play purchases to the signed-in account, switching one
 * layout between loading, bind-prompt and success panels. When a purchase list is set before
 * initPopup runs, it opens straight on the bind prompt. Otherwise it listens on KidsRxBus for
 * purchase-query events, starts the query, and asks the server through PayApiPresenter whether
 * those purchases are already synced. Confirming posts the list with createSyncGoogleOrder and
 * shows the matched products. The other outcomes close this dialog and open a follow-up popup,
 * except confirming with no list, which toasts and just closes. Dismissal removes the bus
 * listeners, releases the presenter and re-enables automatic order sync.
 */
package com.jalnoren.plugin.account.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.account.UserBean;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.bean.resp.CreateSyncGoogleOrderResp;
import com.jalnoren.plugin.account.net.PayApiPresenter;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.plugin.account.util.AccountVipManager;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugin.base.utils.DateUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseHistoryListEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseListEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：绑定google订阅的历史订单
 */
public class GoogleBindPopup extends BaseXPopup {


    private TextView loadingText;
    private View loadingLayout;
    private View bindLayout;
    private View successLayout;
    private View successTextView;
    private RecyclerView successRecyclerView;
    private View closeIcon;

    /**
     * 绑定
     */
    private View bindConfirmView;
    /**
     * 暂不绑定
     */
    private View bindBackView;
    /**
     * Panel codes for showState: 0 shows the loading panel and the close icon, 1 the bind prompt,
     * 2 the bound-product list.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_BIND = 1;
    private final int STATE_SUCCESS = 2;
    /**
     * Purchases to bind. In the register flow it is set by setPurchaseList before initPopup;
     * otherwise checkBindStatus sets it after a successful query. The confirm button reads it, and
     * so does the bind cache key.
     */
    private List<GooglePurchaseBean> purchaseList;
    /**
     * Fixed in initPopup from whether purchaseList was already set; it only picks the start panel
     * and which analytics events fire.
     */
    private boolean registerMode;
    private final PayApiPresenter payPresenter = new PayApiPresenter();

    public GoogleBindPopup(Context context) {
        super(context);
        setCancelable(true);
        // The back key closes the popup, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        setCallBack(new PopupCallback<GoogleBindPopup>() {
            @Override
            public void onShow(GoogleBindPopup basePopup) {

            }

            @Override
            public void onDismiss(GoogleBindPopup basePopup) {
                // Drops the bus listeners added in initPopup, so later purchase events no longer
                // reach this closed popup.
                KidsRxBus.unregisterAll(GoogleBindPopup.this);
                payPresenter.release();
                //允许同步订阅订单
                AccountVipManager.getInstance().setStopAutoSyncOrder(false);
            }
        });
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        loadingLayout = getView(R.id.loading_layout);
        loadingText = getView(R.id.loading_tv);

        bindLayout = getView(R.id.bind_layout);
        bindBackView = getView(R.id.bind_back_tv);
        bindConfirmView = getView(R.id.bind_confirm_tv);

        successLayout = getView(R.id.success_layout);
        successRecyclerView = getView(R.id.success_rv);
        successTextView = getView(R.id.success_tv);

        closeIcon = getView(R.id.close_iv);
        closeIcon.setOnClickListener(v -> dismiss());
        // A missing or empty list can reach here only in register mode entered with an empty list;
        // it then toasts and closes instead of calling bindPurchases.
        bindConfirmView.setOnClickListener(v -> {
            if (null == purchaseList || purchaseList.isEmpty()) {
                ToastUtil.toastLong(R.string.account_bind_not_found);
                dismiss();
                return;
            }

            bindPurchases(purchaseList);
            if (registerMode) {
                AioAccountPoint.registerBindAgree(true);
            } else {
                AioAccountPoint.bindAgree(true);
            }
        });
        bindBackView.setOnClickListener(v -> {
            dismiss();
            if (registerMode) {
                AioAccountPoint.registerBindAgree(false);
            } else {
                AioAccountPoint.bindAgree(false);
            }
        });
        successTextView.setOnClickListener(v -> dismiss());

        // Must run after setPurchaseList. A non-null list, even an empty one, counts as register
        // mode: no query is started and the bind prompt shows at once.
        registerMode = purchaseList != null;
        if (registerMode) {
            showState(STATE_BIND);
            AioAccountPoint.registerBindShow();
        } else {
            showState(STATE_LOADING);
            //监听谷歌支付订单
            KidsRxBus.registerMain(this, GooglePayPurchaseHistoryListEvent.class, this::onPurchaseHistoryEvent);
            KidsRxBus.registerMain(this, GooglePayPurchaseListEvent.class, this::onPurchaseListEvent);
            // Results arrive through the two events registered above. The history event drives the
            // flow; the purchase-list event only reports failure.
            GooglePayPao.startQueryPurchaseState(true);
        }
    }

    /**
     * 检测查询历史订阅订单结果
     *
     * @param event .
     * @throws Exception .
     */
    private void onPurchaseHistoryEvent(GooglePayPurchaseHistoryListEvent event) throws Exception {
        // A failed history query ends the flow with the Google-connection error popup.
        if (!event.isSuccess()) {
            showQueryFailed();
            AioAccountPoint.bindGetResult("获取历史订单失败", "谷歌连接失败");
            return;
        }
        // On success the purchases are read from GooglePayPao, not from the event itself.
        checkBindStatus(GooglePayPao.getAllPurchaseList());
    }

    /**
     * 检测查询订阅订单结果
     *
     * @param event .
     * @throws Exception .
     */
    private void onPurchaseListEvent(GooglePayPurchaseListEvent event) throws Exception {
        // Only failure is handled here; a successful purchase query leaves the rest of the flow to
        // the history event.
        if (!event.isSuccess()) {
            showQueryFailed();
            AioAccountPoint.bindGetResult("获取订阅订单失败", "谷歌连接失败");
        }
    }

    /**
     * 查询已经同步的订单
     *
     * @param purchaseList.
     */
    private void checkBindStatus(List<GooglePurchaseBean> purchaseList) {
        // No purchases means nothing to bind, so the result popup, which differs for VIP users,
        // replaces this one.
        if (null == purchaseList || purchaseList.isEmpty()) {
            showNextPopup(createResultPopup());
            AioAccountPoint.bindGetResult("无同步", "无同步");
            return;
        }
        // Stored so the confirm button can send this same list later.
        this.purchaseList = purchaseList;
        payPresenter.checkSyncGoogleOrder(purchaseList, new OrderBindCheckCallBack() {
            @Override
            public void onBind(UserBean userBean) {
                // Purchases already bound are handled like the nothing-found case and get the same
                // result popup.
                showNextPopup(createResultPopup());
                AioAccountPoint.bindGetResult("无同步", "无同步");
            }

            @Override
            public void onError(String msg) {
                //获取同步订单结果失败
                showNextPopup(new CommonPopup(getContext()).asOrderBindError(msg));
                AioAccountPoint.bindGetResult("获取失败", "检查同步失败：" + msg);
            }

            @Override
            public void onNotBind() {
                // Only this outcome keeps the popup open, swapping the loading panel for the bind
                // prompt.
                showState(STATE_BIND);
                AioAccountPoint.bindGetResult("可同步", "可同步");
            }
        });
    }

    /**
     * 切换页面状态
     *
     * @param state .
     */
    private void showState(int state) {
        loadingLayout.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        bindLayout.setVisibility(state == STATE_BIND ? View.VISIBLE : View.GONE);
        successLayout.setVisibility(state == STATE_SUCCESS ? View.VISIBLE : View.GONE);

        // The close icon is offered only while loading. The bind prompt closes through its two
        // buttons, and the success panel through successTextView.
        closeIcon.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示下一个弹窗
     *
     * @param popup .
     */
    private void showNextPopup(BaseXPopup popup) {
        // Closes this popup, then shows the next one 300 ms later on the main thread.
        dismiss();
        KidsThreadUtil.executeMainDelay(popup::show, 300);
    }

    /**
     * 创建结果弹窗
     * 根据是否vip有不同的弹窗
     *
     * @return .
     */
    private BaseXPopup createResultPopup() {
        // VIP users get BindNoFoundVipPopup. Everyone else gets the bind-not-found CommonPopup,
        // whose confirm button opens the subscribe screen.
        boolean isVip = AccountPao.isVip();
        if (isVip) {
            return new BindNoFoundVipPopup(getContext());
        }

        CommonPopup popup = new CommonPopup(getContext())
                .asBindNotFound(false);
        if (!isVip) {
            popup.setConfirmListener(commonPopup -> gotoSubscribe(commonPopup));
        }
        return popup;
    }

    /**
     * 显示查询订单失败
     */
    private void showQueryFailed() {
        showNextPopup(new CommonPopup(getContext()).asGoogleConnectError());
    }

    /**
     * 显示网络错误弹窗
     */
    private void showSyncErrorPopup() {
        showNextPopup(new CommonPopup(getContext()).asNetworkError());
    }

    /**
     * 前往开通
     *
     * @param dialog
     * @return
     */
    private static boolean gotoSubscribe(CommonPopup dialog) {
        SubscribeManager.toSubscribeActivity("绑定结果弹窗-去开通");
        return true;
    }

    /**
     * 执行绑定
     *
     * @param purchaseList .
     */
    private void bindPurchases(@NonNull List<GooglePurchaseBean> purchaseList) {
        // Reuses the loading panel with a new label while the sync order is being created.
        loadingText.setText(R.string.bb_loading);
        showState(STATE_LOADING);
        payPresenter.createSyncGoogleOrder(purchaseList, new BaseObserver<List<CreateSyncGoogleOrderResp>>() {
            @Override
            public void onData(BaseResponse<List<CreateSyncGoogleOrderResp>> bigResponse) {
                // A success response that carries no items is treated the same as a network error.
                if (bigResponse.getData() != null && !bigResponse.getData().isEmpty()) {
                    showBoundProducts(bigResponse.getData());
                    AioAccountPoint.bindResult(true, "");
                } else {
                    //接口数据为空，提示网络错误
                    showSyncErrorPopup();
                    AioAccountPoint.bindResult(false, "接口数据为空");
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                showSyncErrorPopup();
                AioAccountPoint.bindResult(false, "网络错误");
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 显示绑定成功的商品
     *
     * @param data .
     */
    private void showBoundProducts(@NonNull List<CreateSyncGoogleOrderResp> data) {
        // Builds one display row for each product that has a response with the same ID, in
        // product-list order. Because of the break, a product matched by several responses still
        // gives only one row.
        List<PurchaseItem> items = new ArrayList<>();
        PurchaseItem item;
        List<GoogleProductBean> productList = GooglePayPao.getProductList();
        for (GoogleProductBean bean : productList) {
            for (CreateSyncGoogleOrderResp resp : data) {
                if (TextUtils.equals(resp.getInAppProductID(), bean.getId())) {
                    item = new PurchaseItem();
                    item.name = bean.getName();
                    item.payDate = resp.getPayDate();
                    items.add(item);
                    break;
                }
            }
        }
        // The SKU details, matched by getSku and named by getTitle, are used only when no product
        // matched at all. Example: responses for IDs a and b with only b in the product list give
        // one row for b, and this fallback is skipped, so a is not listed.
        if (items.isEmpty()) {
            List<GoogleSkuDetail> skuDetailList = GooglePayPao.getSkuDetailList();
            for (GoogleSkuDetail detail : skuDetailList) {
                for (CreateSyncGoogleOrderResp resp : data) {
                    if (TextUtils.equals(resp.getInAppProductID(), detail.getSku())) {
                        item = new PurchaseItem();
                        item.name = detail.getTitle();
                        item.payDate = resp.getPayDate();
                        items.add(item);
                        break;
                    }
                }
            }
        }
        successRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        successRecyclerView.setAdapter(new PurchaseItemAdapter(items));
        successRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The gap below each row scales with the layout; for example, a scale of 1.5 gives
                // 36 px.
                outRect.bottom = (int) (AutoLayoutScale.getScale() * 24);
            }
        });

        showState(STATE_SUCCESS);
        //当前查询订单缓存状态
        String cacheKey = AccountVipManager.getInstance().getOrderBindCacheKey(purchaseList);
        UserBean userBean = AccountManager.getInstance().getUserBean();
        // The bind result is cached only when the key is non-empty and a user is logged in.
        if (!TextUtils.isEmpty(cacheKey) && userBean != null) {
            AccountVipManager.getInstance().setOrderBindResult(cacheKey);
        }
        //刷新一次
        AccountManager.getInstance().loginRefresh();
    }

    /**
     * One row of the success list: a product name and the pay date that DateUtil formats.
     */
    static class PurchaseItem {
        String name;
        long payDate;
    }

    /**
     * Fills each account_item_bind row with the product name and the pay date formatted as
     * year/month/day.
     */
    static class PurchaseItemAdapter extends BaseQuickAdapter<PurchaseItem, BaseViewHolder> {
        public PurchaseItemAdapter(@Nullable List<PurchaseItem> data) {
            super(R.layout.account_item_bind, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchaseItem item) {
            helper.setText(R.id.item_name_tv, item.name);
            helper.setText(R.id.item_time_tv, DateUtil.getDateStr(item.payDate, "yyyy/MM/dd"));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_popup_google_bind;
    }

    /**
     * To open in register mode, this must be called before initPopup runs; a later call only
     * changes what the confirm button sends.
     */
    public void setPurchaseList(List<GooglePurchaseBean> purchaseList) {
        this.purchaseList = purchaseList;
    }
}
