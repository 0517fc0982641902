/*
 * Shows a sequence of popups one after another, each guarded by its own condition. addPopup
 * appends a provider and its condition to two parallel lists. start() advances to the first entry
 * whose condition passes and shows it, and that popup's dismissal advances the chain to the next
 * entry. The chain observes the owner's lifecycle and stops once the owner is destroyed.
 */
package com.jalnoren.plugin.xpopup.core.chain;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.utils.CollectionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopupChain implements LifecycleObserver {

    private WeakReference<LifecycleOwner> lifecycleOwnerRef;

    private final List<PopupProvider> popups = new ArrayList<>();
    private final List<PopupCondition> conditions = new ArrayList<>();

    /**
     * Index of the current entry. It starts at -1 because showNext increments it before reading.
     */
    private int index = -1;
    /**
     * Counts the entries whose condition passed, even when their provider or popup then turns out
     * to be null. start() reports this count.
     */
    private int shownCount = 0;

    /**
     * Set by a null provider, a null popup or the destroy event. Once set, showNext does nothing.
     */
    private boolean finished = false;


    public PopupChain(LifecycleOwner owner) {
        if (owner != null) {
            lifecycleOwnerRef = new WeakReference<>(owner);
            owner.getLifecycle().addObserver(this);
        }
    }

    private void showNext() {
        index++;
        // addPopup always grows both lists together, so one index pairs each provider with its
        // condition. The chain stops when the index passes the end.
        if (!finished
                && !CollectionUtil.isEmpty(popups)
                && index < popups.size()
                && !CollectionUtil.isEmpty(conditions)
                && index < conditions.size()) {
            if (conditions.get(index).canShow()) {
                shownCount++;
                PopupProvider provider = popups.get(index);
                if (provider == null) {
                    finished = true;
                    return;
                }
                BaseXPopup popup = provider.getPopupView();
                if (popup == null) {
                    finished = true;
                    return;
                }
                // Wraps the popup's existing callback instead of replacing it. The original still
                // receives onShow and onDismiss, and the wrapper's onDismiss then moves the chain
                // on.
                PopupCallback originalCallback = popup.getCallBack();
                PopupCallback callback = new PopupCallback<BaseXPopup>() {

                    @Override
                    public void onDismiss(BaseXPopup popup) {
                        if (originalCallback != null) {
                            originalCallback.onDismiss(popup);
                        }
                        showNext();
                    }

                    @Override
                    public void onShow(BaseXPopup popup) {
                        if (originalCallback != null) {
                            originalCallback.onShow(popup);
                        }
                    }
                };
                popup.setCallBack(callback);
                popup.show();
            } else {
                // A skipped entry recurses straight into the next index, so one call walks past
                // every failing condition in a row.
                showNext();
            }
        }
    }

    /**
     * 设置弹窗
     *
     * @param popupProvider  查找弹窗的接口
     * @param popupCondition 弹窗是否能够出现的条件
     */
    public PopupChain addPopup(@Nullable PopupProvider popupProvider, PopupCondition popupCondition) {
        popups.add(popupProvider);
        conditions.add(popupCondition);
        return this;
    }

    /**
     * 开启弹窗链
     *
     * @return true 说明了有弹窗出现了
     */
    public boolean start() {
        showNext();
        // True when at least one condition passed during this synchronous pass. For example,
        // conditions [false, true] give shownCount 1.
        return shownCount > 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Blocks any further showNext, including the one a later dismissal would trigger. Then it
        // detaches from the owner if the owner is still reachable.
        finished = true;
        if (lifecycleOwnerRef != null) {
            LifecycleOwner owner = lifecycleOwnerRef.get();
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }
        }
    }
}
