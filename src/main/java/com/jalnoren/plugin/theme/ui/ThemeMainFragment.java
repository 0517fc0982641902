/*
 * Shows the course groups in a horizontal RecyclerView. It reads ThemeMainViewModel from its
 * activity's ViewModelStore, so it shares the instance the activity drives. classifyLiveData
 * replaces the local list and hands it to the adapter, while refreshFlag only asks the adapter to
 * redraw. Both observers use the view lifecycle owner, so they stop when the view is destroyed.
 */
package com.jalnoren.plugin.theme.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.theme.R;
import com.jalnoren.plugin.theme.adapter.ThemeAdapter;
import com.jalnoren.plugin.theme.model.ThemeClassifyGroup;
import com.jalnoren.plugin.theme.model.ThemeMainViewModel;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class ThemeMainFragment extends BaseMvpFragment {
    private ThemeMainViewModel viewModel;
    private ThemeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Owned by this fragment and given to the adapter both at construction and on every update.
     */
    private final List<ThemeClassifyGroup> classifyList = new ArrayList<>();
    private LinearLayoutManager layoutManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_main;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used by this fragment.
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.rv_course);
        adapter = new ThemeAdapter(getContext(), classifyList);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void loadData() {
        viewModel = new ViewModelProvider(getActivity().getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())
        ).get(ThemeMainViewModel.class);
        // Both observers dereference adapter, so they rely on initView having created it before
        // any value is delivered.
        viewModel.refreshFlag.observe(getViewLifecycleOwner(), this::notifyAdapter);
        viewModel.classifyLiveData.observe(getViewLifecycleOwner(), this::updateList);
    }

    private void updateList(List<ThemeClassifyGroup> groups) {
        // The list is rebuilt from scratch on every emission; a null emission leaves the adapter
        // with an empty list.
        classifyList.clear();
        if (groups != null) {
            classifyList.addAll(groups);
        }
        adapter.setGroups(classifyList);
    }


    /**
     * The Boolean value is ignored; every emission triggers a full notifyDataSetChanged.
     */
    private void notifyAdapter(Boolean notify) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        if (recyclerView != null && layoutManager != null) {
            try {
                recyclerView.setPaddingRelative(left, top, right, bottom);
                // After the padding changes, a list still showing its first item is scrolled back
                // to position 0. Any exception here is printed, not rethrown.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
