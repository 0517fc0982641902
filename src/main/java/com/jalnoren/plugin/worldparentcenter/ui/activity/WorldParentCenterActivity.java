/*
 * Hosts a parent area with a left radio menu whose checked button picks one of four tab fragments,
 * all sharing one container. initView opens the account tab. After that, each menu change goes
 * through the RadioGroup listener to initFragmentByIndex, which finds or creates the fragment and
 * hands it to loadFragment. loadFragment adds a fragment the first time, shows it on later visits,
 * hides the previous one and records it in mCurrentFragment. The back key and the back icon both
 * lead to a confirmation popup before the screen closes. Notch insets widen the menu and top bar
 * and are passed on to the child fragments.
 */
package com.jalnoren.plugin.worldparentcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.ContactUsConfigBean;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.worldparentcenter.base.BaseFragment;
import com.jalnoren.plugin.worldparentcenter.ui.fragment.HomeAccountFragment;
import com.jalnoren.plugin.worldparentcenter.ui.fragment.HomeContactFragment;
import com.jalnoren.plugin.worldparentcenter.ui.fragment.HomeSettingFragment;
import com.jalnoren.plugin.worldparentcenter.ui.fragment.HomeSpaceFragment;
import com.jalnoren.plugin.worldparentcenter.ui.popup.PCExitPopup;
import com.jalnoren.plugin.worldparentcenter.widget.BBRadioButton;
import com.jalnoren.plugin.xpopup.core.chain.PopupChain;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugin.base.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.developkit.DevelopKitHelper;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.List;
import java.util.Map;

import popup.PopupHelper;

/**
 * 实现分栏布局
 */
public class WorldParentCenterActivity extends BaseAppActivity implements IPageStatus {
    private BBRadioButton accountBtn;//账号
    private BBRadioButton settingBtn;//设置
    private BBRadioButton spaceBtn;//存储空间
    private BBRadioButton contactBtn;//联系我们
    private BBRadioButton rateBtn;//评价
    private View rateLayout;
    /**
     * The fragment now visible in R.id.fl_fragment; loadFragment hides it on the next switch and
     * then replaces it.
     */
    private Fragment mCurrentFragment = null;//当前的界面Fragment
    /**
     * One loading popup, reused by showPageLoadingView and hidePageLoadingView so each hide
     * dismisses the popup that was shown.
     */
    private final PopupHelper loadingPopup = new PopupHelper();

    /**
     * Kept so that exit() can tell whether a confirmation is already on screen instead of opening
     * a second one.
     */
    private PCExitPopup exitPopup = null;
    /**
     * Boolean extra read by autoShowLogin from both the launch intent and later intents.
     */
    public static final String INTENT_LOGIN = "Login";//跳转意图-登录，已经登录则忽略

    public Map<Integer, BaseFragment> fragmentMap;

    @Override
    protected View initContentView() {
        // Inflated with no parent; the base activity decides how this view is attached.
        return View.inflate(this, R.layout.pc_parentcenter_activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录当前的校验方式
        UserManager.setCurrentVerifyType(UserManager.getVerifyType());
        //自动登录
        AccountPao.loginAuto(false);
        DevelopKitHelper.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment and map references so they are not held after the activity ends.
        if (mCurrentFragment != null) {
            mCurrentFragment = null;
        }
        if (fragmentMap != null) {
            fragmentMap.clear();
            fragmentMap = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish directly; it uses the same confirmation path as the back
        // icon.
        exit();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(v -> exit());

        ((RadioGroup) findViewById(R.id.rg_left)).setOnCheckedChangeListener((group, checkedId) -> {
            KidsSoundManager.getInstance().play(SoundType.OptionClick);
            // Any checked id other than the four tab buttons keeps index 0, and
            // initFragmentByIndex returns without switching.
            int index = 0;
            if (checkedId == R.id.rb_account) {
                index = MenuType.ACCOUNT;
                // Analytics event that names the parent area and the tab that was opened.
                AiolosSingleThread.viewActivating("家长中心", "帐号");
            } else if (checkedId == R.id.rb_setting) {
                index = MenuType.SETTING;
                AiolosSingleThread.viewActivating("家长中心", "设置");
            } else if (checkedId == R.id.rb_contact) {
                index = MenuType.CONTACT;
                AiolosSingleThread.viewActivating("家长中心", "联系我们");
            } else if (checkedId == R.id.rb_space) {
                index = MenuType.SPACE;
                AiolosSingleThread.viewActivating("家长中心", "空间管理");
            }
            initFragmentByIndex(index);
        });
    }

    @Override
    protected void initView() {
        super.initView();
        accountBtn = findViewById(R.id.rb_account);
        settingBtn = findViewById(R.id.rb_setting);
        spaceBtn = findViewById(R.id.rb_space);
        contactBtn = findViewById(R.id.rb_contact);
        rateBtn = findViewById(R.id.rb_rate);
        View rateTv = findViewById(R.id.rate_floating_iv);
        // 1 is MenuType.ACCOUNT, so the account tab is the first page shown.
        initFragmentByIndex(1);
        ContactUsConfigBean contactUsConfigBean = ConfigInitHelper.getInstance().getContactUsConfigBean();
        // The contact tab appears only when a contact-us configuration bean exists.
        contactBtn.setVisibility(contactUsConfigBean == null ? View.GONE : View.VISIBLE);

        if (AppGlobal.commonConfig.rateGuideSwitch) {
            rateTv.setVisibility(View.VISIBLE);
            // Padding is scaled with the layout scale; for example, a scale of 2 gives 30 px on
            // each side.
            int padding = (int) (15f * AutoLayoutScale.getScale());
            rateTv.setPadding(padding, padding, padding, padding);
            rateBtn.setVisibility(View.VISIBLE);
            // One listener serves both the menu rate button and the floating rate view, so both
            // play the same sound and open the same rating prompt.
            View.OnClickListener onClickListener = view -> {
                KidsSoundManager.getInstance().play(this, SoundType.MenuClick);
                WorldPao.showRate("家长中心");
            };
            rateBtn.setOnClickListener(onClickListener);
            rateTv.setOnClickListener(onClickListener);
        } else {
            rateTv.setVisibility(View.GONE);
            rateBtn.setVisibility(View.GONE);
        }

        // Popups run in sequence: first the login redirect, then the inserted picture, then the
        // rate check.
        new PopupChain(this)
                .addPopup(null, () -> autoShowLogin(getIntent()))
                .addPopup(null, () -> ParentCenterPao.showInsertPicture(1))
                .addPopup(null, () -> WorldPao.checkAndShowRate(this, 2))
                .start();
    }

    /**
     * 控制activity退出
     */
    private void exit() {
        // Ignores rapid repeat taps, so one double press cannot open two confirmations.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // A new popup is built only when none is currently showing.
        if (exitPopup == null || !exitPopup.isShowing()) {
            exitPopup = new PCExitPopup(this, new PCExitPopup.CallBack() {
                @Override
                public void onConfirm() {
                    // Keeps the verify type before leaving.
                    UserManager.saveVerifyType();
                    //修改了年龄信息需要重新加载数据
                    if (UserManager.sHasModifyProductAge) {
                        // The flag is cleared before the network check, so when offline the reload
                        // is dropped rather than tried again on a later exit.
                        UserManager.sHasModifyProductAge = false;
                        if (!KidsNetUtil.isConnect()) {
                            ToastUtil.showToastShort("网络异常，请检查网络设置");
                            WorldParentCenterActivity.this.finish();
                            return;
                        }
                        WorldDataManager.getInstance().updateServerData();
                    }
                    WorldParentCenterActivity.this.finish();
                }

                // Cancel only dismisses the popup, and the user stays on the screen.
                @Override
                public void onCancel() {
                }
            });
            exitPopup.show();
        }
    }

    /**
     * Maps a MenuType to a fragment tag (the fragment's class name) and checks the matching
     * button. It reuses a fragment already registered under that tag or creates a new one and
     * marks it for adding. An unknown index returns before any transaction.
     */
    private void initFragmentByIndex(int index) {
        String targetName = "";
        boolean isAddFirst = false;
        switch (index) {
            case MenuType.ACCOUNT:
                targetName = HomeAccountFragment.class.getName();
                setChecked(R.id.rb_account, true);
                break;
            case MenuType.SETTING:
                targetName = HomeSettingFragment.class.getName();
                setChecked(R.id.rb_setting, true);
                break;
            case MenuType.SPACE:
                targetName = HomeSpaceFragment.class.getName();
                setChecked(R.id.rb_space, true);
                break;
            case MenuType.CONTACT:
                targetName = HomeContactFragment.class.getName();
                setChecked(R.id.rb_contact, true);
                break;
            default:
                return;
        }
        // Looking up by tag lets a fragment that the manager still holds be shown again instead of
        // being added a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(targetName);
        if (fragment == null) {
            isAddFirst = true;
            // Reached only when no fragment has that tag; it builds the instance that matches the
            // tag chosen above.
            switch (index) {
                case MenuType.ACCOUNT:
                    fragment = new HomeAccountFragment();
                    targetName = HomeAccountFragment.class.getName();
                    setChecked(R.id.rb_account, true);
                    break;
                case MenuType.SETTING:
                    fragment = new HomeSettingFragment();
                    targetName = HomeSettingFragment.class.getName();
                    setChecked(R.id.rb_setting, true);
                    break;
                case MenuType.SPACE:
                    fragment = new HomeSpaceFragment();
                    targetName = HomeSpaceFragment.class.getName();
                    setChecked(R.id.rb_space, true);
                    break;
                case MenuType.CONTACT:
                    fragment = new HomeContactFragment();
                    targetName = HomeContactFragment.class.getName();
                    setChecked(R.id.rb_contact, true);
                    break;
            }
        }
        loadFragment(fragment, targetName, isAddFirst);
    }

    /**
     * Checking a button in the RadioGroup fires the group listener only when the state actually
     * changes; an already-checked button gives no callback.
     */
    private void setChecked(@IdRes int id, boolean isChecked) {
        BBRadioButton radioButton = findViewById(id);
        radioButton.setChecked(isChecked);
    }

    /**
     * A null fragment does nothing and returns null. When the fragment is already current, only an
     * empty transaction is committed. Otherwise the new fragment is added with its tag on first
     * use (or shown later), the old one is hidden, and mCurrentFragment is updated.
     */
    public synchronized Fragment loadFragment(Fragment fragment, String targetName, boolean isAddFirst) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != mCurrentFragment) {
                if (isAddFirst) {
                    transaction.add(R.id.fl_fragment, fragment, targetName);
                } else {
                    transaction.show(fragment);
                }
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                mCurrentFragment = fragment;
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state is
            // saved, without throwing.
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * 左侧菜单对应的页面类型
     */
    public interface MenuType {
        /**
         * Values start at 1, so the listener's default of 0 never matches a tab.
         */
        int ACCOUNT = 1;//帐号
        int SETTING = 2;//设置
        int SPACE = 3;//存储空间
        int CONTACT = 4;//联系我们
    }

    /**
     * 自动跳转登录界面
     */
    private boolean autoShowLogin(Intent intent) {
        //按情况自动跳转登录；
        if (intent != null && intent.getBooleanExtra(INTENT_LOGIN, false) && !AccountPao.isLogin()) {
            // Login opens 300 ms later on the main thread. The method returns true only when login
            // was scheduled: the extra is set and the user is not logged in.
            KidsThreadUtil.executeMainDelay(AccountPao::toLogin, 300L);
            return true;
        }
        return false;
    }

    @Override
    protected boolean registerOrientationEventListener() {
        // Child fragments answer the same method below, which decides whether they get notch
        // updates.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-checks the login extra when the existing activity receives a new intent.
        autoShowLogin(intent);
    }

    /**
     * 适配刘海屏：调整左侧菜单与顶部栏的内边距和宽度，并通知子页面
     */
    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        // Only a left inset changes the layout; top, right and bottom are just passed on to the
        // fragments.
        if (left > 0) {
            int rlTopId = R.id.rl_top;
            findViewById(rlTopId).setPaddingRelative(left, 0, 0, 0);

            accountBtn.setPaddingRelative(left, 0, 0, 0);
            settingBtn.setPaddingRelative(left, 0, 0, 0);
            spaceBtn.setPaddingRelative(left, 0, 0, 0);
            contactBtn.setPaddingRelative(left, 0, 0, 0);
            rateBtn.setPaddingRelative(left, 0, 0, 0);
            // The menu width is 421 scaled units plus the inset; for example, a scale of 1 and a
            // left inset of 80 gives 501 px, applied to both the menu and the top bar.
            int width = (int) (421 * AutoLayoutScale.getScale() + left);

            View rgLeftLayout = findViewById(R.id.rg_left);
            ViewGroup.LayoutParams layoutParams = rgLeftLayout.getLayoutParams();
            layoutParams.width = width;
            rgLeftLayout.setLayoutParams(layoutParams);

            View rlLayout = findViewById(rlTopId);
            layoutParams = rlLayout.getLayoutParams();
            layoutParams.width = width;
            rlLayout.setLayoutParams(layoutParams);
        }

        // Every fragment the manager holds is visited, hidden ones included, so switching to
        // another tab later shows the adjusted layout.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Fragments whose class is outside the com.ralbetec and com.jalnoren packages are
            // skipped, and later fragments are still notified.
            if (!fragment.getClass().getName().startsWith("com.ralbetec") && !fragment.getClass().getName().startsWith("com.jalnoren")) {
                continue;
            }
            // Only BaseFragment instances that return true from registerOrientationEventListener
            // receive the insets.
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).registerOrientationEventListener()) {
                    ((BaseFragment) fragment).onNotchUpdate(left, top, right, bottom);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics event with only the page name, sent each time the screen resumes.
        AiolosSingleThread.viewActivating("家长中心");
    }

    @Override
    public void showPageLoadingView(String msg) {
        // The message is set before show so that the popup shows the current text.
        loadingPopup.setMessage(msg);
        loadingPopup.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        loadingPopup.dismiss();
    }
}
