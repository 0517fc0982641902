/*
 * Lazy-loading base fragment that builds one FrameLayout in onCreate and returns that same
 * container from every onCreateView. It sets lazyLoaded once the view has been created and the
 * user-visible hint is true, whichever of the two happens second, and later calls never reset it.
 * onCreateView and setUserVisibleHint are final, so subclasses work through the shared container
 * and the flags.
 */
package com.jalnoren.color.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

    public boolean viewCreated;
    public boolean lazyLoaded;
    public boolean userVisible;
    public FrameLayout container;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so content added to it outlives view recreation
        // until onDestroy empties it.
        container = new FrameLayout(getActivity());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        if (userVisible && !lazyLoaded) {
            lazyLoaded = true;
        }
        // The inflater's container parameter shadows the field, so the field is named through
        // this.
        ViewGroup parent = (ViewGroup) this.container.getParent();
        if (parent != null) {
            // A view can have only one parent, so it is detached before being returned again. This
            // call removes only this container from that parent.
            parent.removeView(this.container);
        }
        return this.container;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.container!=null){
            this.container.removeAllViews();
            this.container = null;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            if (viewCreated && !lazyLoaded) {
                lazyLoaded = true;
            }
        } else {
            userVisible = false;
        }
    }

}
