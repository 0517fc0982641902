/*
 * A generic fragment base that binds a presenter to the fragment lifecycle: initPresenter creates
 * it in onCreate, every onResume attaches the fragment as the view type V, and onDestroy detaches
 * it. loadFragment swaps child fragments inside R.id.fl_fragment, detaching the previous one and
 * recording the new one in currentFragment.
 */
package com.jalnoren.plugin.worldparentcenter.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoren.plugin.worldparentcenter.R;

/**
 * describe: fragment 基类
 */

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends BaseLazyFragment {
    public T presenter;
    public Fragment currentFragment;

    /**
     * Reloading the current fragment commits an empty transaction; commitAllowingStateLoss lets
     * this run after state is saved, and exceptions are only printed.
     */
    public synchronized void loadFragment(Fragment fragment, String tag) {
        try {
            if (fragment == null) {
                return;
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (fragment != currentFragment) {
                if (fragment.isDetached()) {
                    fragmentTransaction.attach(fragment);
                } else {
                    // Checking the tag as well avoids adding a second fragment under a tag that is
                    // already in use.
                    if (!fragment.isAdded() && getChildFragmentManager().findFragmentByTag(tag) == null) {
                        fragmentTransaction.add(R.id.fl_fragment, fragment, tag);
                    }
                }
                if (null != currentFragment) {
                    fragmentTransaction.detach(currentFragment);
                }
                currentFragment = fragment;
            }

            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract T initPresenter();


    /**
     * 更新刘海数据
     */
    public void onNotchUpdate(int safeLeft,int safeTop,int safeRight,int safeBottom) {

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.dettach();
        }
        if(null != currentFragment){
            currentFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            // The cast is unchecked and erased, so a subclass that does not implement V is not
            // caught here.
            presenter.attach((V) this);
        }
    }

    public boolean registerOrientationEventListener(){
        return false;
    }

}
