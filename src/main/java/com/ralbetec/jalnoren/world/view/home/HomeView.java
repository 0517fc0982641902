/*
 * Builds the world home screen as one shared view. getInstance creates it once around a
 * MutableContextWrapper on the module context. bindActivity later points that wrapper at the
 * current Activity and takes the view out of its old parent so it can be added again. init
 * inflates the layout and subscribes to bus events for purchases, area scrolling and music state,
 * and onAttachedToWindow adds the VIP menu and logo lazily. reloadAllData chooses between list
 * content, a no-network overlay and a loading dialog, and onDestroy clears the shared instance so
 * the next getInstance builds a fresh view.
 */
package com.ralbetec.jalnoren.world.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.model.WorldMainModel;
import com.jalnoren.managers.UserManager;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsImageLoader;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.widgets.LoadingDialog;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter;
import com.ralbetec.jalnoren.world.impl.WorldMainDataManager;
import com.ralbetec.jalnoren.world.util.ViewRequestLimiter;
import com.ralbetec.jalnoren.world.view.WorldNoNetTipView;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/**
 * Desc 世界首页的View
 */
public class HomeView extends AutoFrameLayout {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * view; only onDestroy sets it back to null.
     */
    private static volatile HomeView INSTANCE;

    public static HomeView getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeView.class) {
                if (INSTANCE == null) {
                    // The wrapper lets bindActivity swap the base context later without recreating
                    // the view; until then the view runs on the module context from
                    // BBModuleManager.
                    INSTANCE = new HomeView(new MutableContextWrapper(BBModuleManager.getContext()));
                }
            }
        }
        return INSTANCE;
    }

    private HomeRecyclerView rv;
    private HomeSettingMenu settingIv;
    private ImageView bgmIv;
    /**
     * vipMenu and logoView stay null until the menu task in onAttachedToWindow runs, and that task
     * may be deferred on memory-limited devices, so every use checks them for null first.
     */
    @Nullable
    private HomeVipMenu vipMenu;
    @Nullable
    private HomeLogoView logoView;

    /**
     * Holds the pending menu build while it is queued with KidsUIManager, so onDetachedFromWindow
     * can cancel it.
     */
    private KidsUIManager.KidsUiTask menuCreateTask;
    private LoadingDialog loadingDialog;
    /**
     * Compared by identity in showLoading against the unwrapped host context.
     */
    private Context loadingDialogHost;
    //  主列表适配器
    private WorldMainAdapter mainAdapter;
    private WorldNoNetTipView worldNoNetTipView;

    public HomeView(Context context) {
        this(context, null);
    }

    /**
     * Hides the overlay and sets the list back to locale layout direction, undoing the LTR
     * direction that showNoNetView sets.
     */
    private void closeNoNetView() {
        if (worldNoNetTipView != null) {
            worldNoNetTipView.setVisibility(GONE);
        }
        rv.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = inflate(getContext(), R.layout.world_view_home, this);
        setClipChildren(false);
        setClipToPadding(false);

        rv = rootView.findViewById(R.id.rv);
        settingIv = rootView.findViewById(R.id.setting_iv);
        //  调整RecyclerView的Top Margin
        float realHeight = KidsUIUtil.getHorizontalScreenHeight();
        // The free height is the screen height minus the scaled 668-unit page, and 56.13% of it
        // goes above the list; with scale 1 and a landscape height of 1080 px, (1080 - 668) *
        // 0.5613 = 231.3, which is cast to a 231 px top margin.
        float pageH = AutoLayoutScale.getScale() * 668;
        float topMargin = (realHeight - pageH) * 0.5613f;
        ((MarginLayoutParams) rv.getLayoutParams()).topMargin = (int) topMargin;

        rv.setAdapter(mainAdapter = new WorldMainAdapter());
        // Both subscriptions are tagged with this view and delivered on the main thread; a
        // purchase result re-reads the VIP menu state, and HOME_AREA_POSITION carries a String
        // that the recycler view scrolls to.
        KidsRxBus.registerMain(this, GooglePayPurchaseResultEvent.class, event -> refreshVip());
        KidsRxBus.registerMain(this, KidsEvent.HOME_AREA_POSITION, (Consumer<String>) event -> rv.scrollToArea(event));

        bgmIv = rootView.findViewById(R.id.bgm_iv);
        bgmIv.setImageResource(UserManager.isBgmOn() ? R.drawable.world_ic_home_bgm_on : R.drawable.world_ic_home_bgm_off);
        // The click only flips the stored setting and logs it; bgmIv is redrawn by the
        // HOME_BGM_SWITCH subscriber below, not here.
        bgmIv.setOnClickListener(v -> {
            boolean isBgmOn = UserManager.isBgmOn();
            UserManager.openBgm(!isBgmOn);
            AiolosCommonPoint.homeClick(isBgmOn ? "静音" : "恢复");
            AioNewUserPoint.newUserIn2Mins("点击背景音乐", null);
        });
        // Reads UserManager.isBgmOn() instead of the event's Boolean, so the icon follows the
        // stored setting.
        KidsRxBus.registerMain(this, KidsEvent.HOME_BGM_SWITCH, (Consumer<Boolean>) on -> KidsImageLoader.load(bgmIv, UserManager.isBgmOn() ? R.drawable.world_ic_home_bgm_on : R.drawable.world_ic_home_bgm_off));

    }

    private Context getHostContext() {
        Context context = getContext();
        // Unwraps the shared instance's MutableContextWrapper so callers see the bound Activity;
        // any other context is returned as it is.
        return context instanceof MutableContextWrapper ? ((MutableContextWrapper) context).getBaseContext() : context;
    }

    /**
     * Only an Activity context is checked, after unwrapping the MutableContextWrapper from
     * getInstance to its base. Any other context counts as running.
     */
    private boolean isActivityRunning() {
        Context context = getHostContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private void showNoNetView() {
        // The overlay is created and added on first use, then only switched between visible and
        // gone.
        if (worldNoNetTipView == null) {
            worldNoNetTipView = new WorldNoNetTipView(getContext());
            worldNoNetTipView.setOnClickListener(v -> {
                // Retry tap: with a connection it shows the loading dialog and asks
                // WorldDataManager to refresh; without one it shows a toast and plays the failure
                // sound.
                if (KidsNetUtil.isConnect()) {
                    showLoading();
                    WorldDataManager.getInstance().updateServerData();
                } else {
                    ToastUtil.showToastLong(BBModuleManager.getContext().getString(R.string.bb_no_net));
                    KidsSoundManager.getInstance().play(SoundType.DownloadFail);
                }
            });
            addView(worldNoNetTipView);
        }
        worldNoNetTipView.setVisibility(View.VISIBLE);
        rv.setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Call this before adding the shared view to a new Activity's layout. It retargets the wrapper
     * so getContext resolves to that Activity, and it detaches the view from any previous parent,
     * because a View can have only one parent.
     */
    public void bindActivity(Activity activity) {
        Context context = getContext();
        if (context instanceof MutableContextWrapper) {
            ((MutableContextWrapper) context).setBaseContext(activity);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        rv.addOnScrollListener(listener);
    }

    public void hideLoading() {
        // Any exception from isShowing or dismiss is printed and swallowed, so callers never see
        // it.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach but builds the menus once; it does nothing while vipMenu exists or
        // a build is still queued.
        if (vipMenu == null && menuCreateTask == null) {
            menuCreateTask = () -> {
                vipMenu = new HomeVipMenu(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sizes are design units times the auto-layout scale; at scale 1 the VIP menu is
                // 402 x 150 px at the end edge, and the logo is 1080 x 120 px, centred, 30 px
                // below the top.
                lp.width = (int) (AutoLayoutScale.getScale() * 402);
                lp.height = (int) (AutoLayoutScale.getScale() * 150);
                lp.gravity = Gravity.END;
                vipMenu.setLayoutParams(lp);

                logoView = new HomeLogoView(getContext());
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.width = (int) (AutoLayoutScale.getScale() * 1080);
                lp2.height = (int) (AutoLayoutScale.getScale() * 120);
                lp2.topMargin = (int) (AutoLayoutScale.getScale() * 30);
                lp2.gravity = Gravity.CENTER_HORIZONTAL;
                logoView.setLayoutParams(lp2);
                addView(vipMenu);
                addView(logoView);
            };

            // 内存受限的设备延后创建菜单
            if (UIUtil.needLimitMemoryUsage()) {
                // A queued task keeps menuCreateTask set until onDetachedFromWindow clears it; the
                // direct path clears it straight after running.
                KidsUIManager.addUiTask(menuCreateTask);
            } else {
                menuCreateTask.run();
                menuCreateTask = null;
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a queued menu build; vipMenu is then still null, so the next attach queues a new
        // build.
        if (menuCreateTask != null) {
            KidsUIManager.removeUiTask(menuCreateTask);
            menuCreateTask = null;
        }
    }

    // 刘海屏适配
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        MarginLayoutParams settingLayoutParams = (MarginLayoutParams) settingIv.getLayoutParams();
        // Insets are added to the scaled base margins. At scale 1 with a 90 px left inset, the
        // settings button starts at 150 px and the music button at 330 px. The VIP menu, if it
        // exists, takes the right inset as its end margin.
        settingLayoutParams.setMarginStart((int) (AutoLayoutScale.getScale() * 60 + left));
        MarginLayoutParams bgmLayoutParams = (MarginLayoutParams) bgmIv.getLayoutParams();
        bgmLayoutParams.setMarginStart((int) (AutoLayoutScale.getScale() * 240 + left));
        if (vipMenu != null) {
            MarginLayoutParams vipParams = (MarginLayoutParams) vipMenu.getLayoutParams();
            vipParams.setMarginEnd(right);
        }
    }

    public void onDestroy() {
        // Only drops the static reference, so the next getInstance builds a new view.
        INSTANCE = null;
    }

    public void onResume() {
        mainAdapter.updateRecently();
        refreshVip();
    }

    public void refreshVip() {
        if (vipMenu != null) {
            vipMenu.refreshVip();
        }
    }

    public void reloadAllData() {
        // The data is copied into a new ArrayList before it is handed to the adapter.
        ArrayList list = new ArrayList<>(WorldMainDataManager.getInstance().getDataList());
        mainAdapter.setDataList(list, true);
        boolean isRequesting = WorldMainModel.getInstance().isRequesting();
        // Checked in order: net data hides both the overlay and the dialog; an initialised model
        // with no request running shows the overlay; a running request shows the dialog. If the
        // model is not initialised and no request is running, nothing changes.
        if (mainAdapter.hasNetData()) {
            closeNoNetView();
            hideLoading();
        } else if (WorldMainModel.getInstance().hasInit() && !isRequesting) {
            showNoNetView();
            hideLoading();
        } else if (isRequesting) {
            showLoading();
        }
        // Returns to the top whichever state was chosen.
        rv.scrollToPosition(0);
    }

    public void refreshAllData() {
        // Only redraws the current items; unlike reloadAllData it reads no new data and leaves the
        // overlay and dialog alone.
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestLayout() {
        // 使用节流阀限制频繁的请求
        if (ViewRequestLimiter.getInstance().requestLayout(this, 500)) {
            super.requestLayout();
        }
    }

    public void showLoading() {
        // Does nothing when the bound Activity is finishing or destroyed.
        if (!isActivityRunning()) {
            return;
        }
        Context context = getContext();
        // The dialog is created with the context current at that moment and reused until the
        // view is bound to another host.
        Context host = getHostContext();
        if (loadingDialog == null || loadingDialogHost != host) {
            loadingDialog = new LoadingDialog.Builder().create(context);
            loadingDialogHost = host;
        }
        loadingDialog.showWithMsg(context.getString(R.string.loading));
    }

}
