/*
 * Resolves the service domain in two stages: an area domain comes from a domain-list request, and
 * a selected domain is then requested from that area domain. Both values are cached in memory and
 * in shared preferences. getDomain reads memory first, then preferences, then the logged-in user's
 * bean. selectDomain fetches the area domain through initAreaDomain when neither memory nor
 * preferences hold one, then calls itself again. A single lazily created instance holds both
 * values.
 */
package com.jalnoren.plugin.account.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.plugin.account.bean.DomainBean;
import com.jalnoren.plugin.account.util.AccountManager;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAccount;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import app.account.callback.StringCallback;

import org.jetbrains.annotations.Nullable;

public class DomainManager {

    /**
     * Constants passed as the type argument of selectDomain and forwarded unchanged to the domain
     * request.
     */
    public @interface DomainSelectType {

        int TYPE_PRIMARY = 0;

        int TYPE_BACKUP = 1;
    }

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check also sees a
     * fully constructed instance.
     */
    private static volatile DomainManager instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static DomainManager getInstance() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by a successful initAreaDomain, or loaded lazily from preferences in selectDomain;
     * getAreaDomain does not read preferences, so it returns "" until one of those has run.
     */
    private DomainBean areaDomainBean;

    private String domain;

    /**
     * TextUtils.isEmpty is true for both null and "", so such values leave the field and the
     * stored preference unchanged.
     */
    public void setDomain(@NonNull String domain) {
        if (!TextUtils.isEmpty(domain)) {
            this.domain = domain;
            KidsSpUtil.set(SpKeyAccount.Domain, domain);
        }
    }

    /**
     * Fetches the area domain only on the first app start or when preferences lack it; with no
     * callback, the result is only cached.
     */
    public void initDomainIfNeeded() {
        if (KidsAppUtil.isUserFirstStartApp() || !KidsSpUtil.has(SpKeyAccount.AreaDomain)) {
            initAreaDomain(null);
        }
    }

    public String getAreaDomain() {
        return areaDomainBean == null ? "" : areaDomainBean.getDomain();
    }

    /**
     * If no preference exists, the field is set to "" before the user bean is consulted, so later
     * calls return "" without checking again unless setDomain is called. Example: no preference
     * and a user bean domain of "x" stores and returns "x"; an empty bean domain leaves "".
     */
    @NonNull
    public String getDomain() {
        if (domain == null) {
            domain = KidsSpUtil.get(SpKeyAccount.Domain);
            if (domain == null) {
                domain = "";
                UserBean userBean = AccountManager.getInstance().getUserBean();
                if (userBean != null) {
                    setDomain(userBean.getDomain());
                }
            }
        }
        return domain;
    }

    /**
     * Shows the loading view here; every completion path below hides it again. When the area
     * domain is missing, the retry after initAreaDomain succeeds shows it once more.
     */
    public void selectDomain(@DomainSelectType int type, String account, @NonNull StringCallback callback) {
        showLoading();

        DomainBean domainBean = areaDomainBean;
        if (domainBean == null) {
            domainBean = KidsSpUtil.get(SpKeyAccount.AreaDomain, DomainBean.class);
            areaDomainBean = domainBean;
        }
        // An area domain with an empty string is treated the same as having none, which leads to a
        // fresh fetch.
        if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
            String domain = domainBean.getDomain();
            AccountApiPresenter.getInstance()
                    .getDomain(domain, type, account, new BaseObserver<DomainBean>() {
                        @Override
                        public void onData(BaseResponse<DomainBean> response) {
                            hideLoading();
                            DomainBean domainBean = response.getData();
                            // Only a non-empty result replaces the stored domain; an empty one
                            // reports "domain is empty" and keeps the previous value.
                            if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
                                setDomain(domainBean.getDomain());
                                KidsLogUtil.d(
                                        KidsLogTag.Account,
                                        "域名选择成功: %s",
                                        domainBean.getDomain()
                                );
                                callback.onSuccess(domainBean.getDomain());
                            } else {
                                KidsLogUtil.e(KidsLogTag.Account, "域名选择错误: 域名为空");
                                callback.onError("domain is empty");
                            }
                        }

                        @Override
                        public void onError(ErrorEntity entity) {
                            hideLoading();
                            // Prefers errMsg and falls back to message; the chosen text is both
                            // toasted and passed to the callback.
                            String msg;
                            if (!TextUtils.isEmpty(entity.errMsg)) {
                                msg = entity.errMsg;
                            } else {
                                msg = entity.message;
                            }
                            ToastUtil.toastLong(msg);
                            callback.onError(msg);
                            KidsLogUtil.e(KidsLogTag.Account, "域名选择错误: %s", msg);
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
        } else {
            // No usable area domain: fetch it first, then retry the whole selection.
            initAreaDomain(new StringCallback() {
                @Override
                public void onSuccess(@NonNull String s) {
                    hideLoading();
                    // The successful fetch has already set areaDomainBean to a non-empty domain,
                    // so this call takes the request branch and does not fetch again.
                    selectDomain(type, account, callback);
                }

                @Override
                public void onError(String s) {
                    hideLoading();
                    callback.onError(s);
                    ToastUtil.toastLong(s);
                }
            });
        }
    }

    private void showLoading() {
        ActivityPageUtil.showLoading();
    }

    private void hideLoading() {
        ActivityPageUtil.hideLoading();
    }

    /**
     * The callback may be null when it is called from initDomainIfNeeded. The in-memory field is
     * set before the callback runs, while the preference is written asynchronously.
     */
    private void initAreaDomain(@Nullable StringCallback callback) {
        AccountApiPresenter.getInstance().getDomainList(new BaseObserver<DomainBean>() {
            @Override
            public void onData(BaseResponse<DomainBean> response) {
                DomainBean domainBean = response.getData();
                if (domainBean != null && !TextUtils.isEmpty(domainBean.getDomain())) {
                    DomainManager.this.areaDomainBean = domainBean;
                    KidsSpUtil.setAsync(SpKeyAccount.AreaDomain, domainBean);
                    KidsLogUtil.d(KidsLogTag.Account, "域名初始化成功: %s", domainBean);
                    if (callback != null) {
                        callback.onSuccess(domainBean.getDomain());
                    }
                } else {
                    KidsLogUtil.e(KidsLogTag.Account, "域名初始化失败: 域名为空");
                    if (callback != null) {
                        callback.onError("domain is empty");
                    }
                }
            }

            @Override
            public void onError(ErrorEntity entity) {
                String msg;
                if (!TextUtils.isEmpty(entity.errMsg)) {
                    msg = entity.errMsg;
                } else {
                    msg = entity.message;
                }
                KidsLogUtil.e(KidsLogTag.Account, "域名初始化失败: %s", msg);
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
