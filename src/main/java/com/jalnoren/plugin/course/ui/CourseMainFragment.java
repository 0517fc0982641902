/*
 * Shows course items in a horizontal RecyclerView, either every group's items joined into one list
 * (position -1) or only the group at a given index. All instances in one activity share one
 * CourseMainViewModel, so several fragments observe the same LiveData: groups fills the list,
 * selectedIndex and isLoading drive scrolling, and scrollTarget highlights and reveals an item. In
 * all-courses mode, when scrolling stops, the visible range is turned back into a tab index on
 * selectedIndex. onCreateView must run initViewModel, then initViews, then observeData, because
 * the observers use position, adapter, layoutManager and recyclerView. Between onResume and onStop
 * an orientation listener recomputes the notch size and shifts the list padding away from the
 * notch.
 */
package com.jalnoren.plugin.course.ui;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.course.R;
import com.jalnoren.plugin.course.adapter.CourseAdapter;
import com.jalnoren.plugin.course.model.CourseGroup;
import com.jalnoren.plugin.course.model.CourseMainViewModel;
import com.jalnoren.plugin.course.view.TopSmoothScroller;
import com.jalnoren.utils.NotchScreenProxy;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

public class CourseMainFragment extends Fragment {

    private static String positionKey = "COURSE_POSITION_KEY";
    /**
     * Sentinel position: when the argument equals it, isAllCourses() is true and the fragment
     * shows all groups joined together instead of one group.
     */
    private static int defaultPosition = -1;
    /**
     * When set to true in the arguments, the next onResume refreshes the adapter once and then
     * writes false back, so the refresh does not repeat.
     */
    public static final String refreshKey = "IS_REFRESH_KEY";

    private CourseMainViewModel viewModel;

    private CourseAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set before a programmatic smooth scroll so that the idle event ending it is skipped.
     * Otherwise that event would write the computed tab back into selectedIndex.
     */
    private boolean smoothScrolling;
    private int position;

    /**
     * The same list instance is handed to the adapter in setupRecyclerView and setItems; the
     * groups observer clears and refills it in place.
     */
    private List<WorldViewItem> courseItems = new ArrayList<>();

    /**
     * Cleared in onDestroyView so the observers are attached again to the next view's lifecycle
     * owner.
     */
    private boolean listenersRegistered = false;

    /**
     * 屏幕旋转状态
     * ROTATION_0 = 0;
     * ROTATION_90 = 1;
     * ROTATION_270 = 3;
     * ROTATION_180 = 2;
     */
    private volatile int rotation = -1;
    private volatile int notchSize = 0;
    private OrientationEventListener orientationListener;
    /**
     * Set to false for good once the device reports it cannot detect orientation, so later
     * onResume calls stop building listeners.
     */
    private boolean orientationEnabled = true;
    private View rootView;
    private RecyclerView recyclerView;

    public static CourseMainFragment newInstance() {
        CourseMainFragment courseMainFragment = new CourseMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(positionKey, defaultPosition);
        courseMainFragment.setArguments(bundle);
        return courseMainFragment;
    }

    /**
     * position is an index into the ViewModel's groups list; the fragment shows only that group's
     * items.
     */
    public static CourseMainFragment newInstanceWithPosition(int position) {
        CourseMainFragment courseMainFragment = new CourseMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(positionKey, position);
        courseMainFragment.setArguments(bundle);
        return courseMainFragment;
    }

    private void initViewModel() {
        // The factories always set arguments, so getArguments() is non-null for fragments built
        // through them.
        position = getArguments().getInt(positionKey, defaultPosition);
        viewModel = new ViewModelProvider(getActivity().getViewModelStore(), ViewModelProvider.
                AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(CourseMainViewModel.class);
    }

    private void observeData() {
        // Observers and the scroll listener are registered at most once per created view.
        if (listenersRegistered) {
            return;
        }
        LogUtil.debugObject("course initListener");
        listenersRegistered = true;
        // The Pair is (group index, item index within this fragment's list). The aggregate
        // fragment and the fragment whose position equals first both act on it. The value is then
        // cleared to null so the sticky LiveData does not replay it to later observers; that null
        // comes back through this observer and is ignored.
        viewModel.scrollTarget.observe(getViewLifecycleOwner(), new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> result) {
                if (result == null) {
                    return;
                }
                if (isAllCourses() || result.first == position) {
                    adapter.setHighlightPosition(result.second);
                    recyclerView.scrollToPosition(result.second);
                    viewModel.scrollTarget.setValue(null);
                }
            }
        });
        // Any value, including false, refreshes the whole adapter.
        viewModel.loadFinished.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean update) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The aggregate fragment smooth-scrolls to the selected tab's offset and raises
        // smoothScrolling first. The tab fragment matching the selected index resets to its first
        // item.
        viewModel.isLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                LogUtil.debugObject("clickTab " + position + aBoolean);

                if (aBoolean == null) {
                    return;
                }
                if (isAllCourses()) {
                    smoothScrolling = true;
                    smoothScrollToTab(viewModel.getSelectedOffset());
                } else if (viewModel.selectedIndex.getValue() == position) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });

        // Pre-positions the neighbours of the selected tab. With a selection of 3, fragment 4
        // shows its first item and fragment 2 shows its last item, so either neighbour reads
        // naturally when scrolled into. The aggregate fragment ignores this.
        viewModel.selectedIndex.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                if (!isAllCourses()) {
                    if (viewModel.selectedIndex.getValue() == position - 1) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    } else if (viewModel.selectedIndex.getValue() == position + 1) {
                        layoutManager.scrollToPositionWithOffset(courseItems.size() - 1, 0);
                    }
                }
            }
        });

        viewModel.groups.observe(getViewLifecycleOwner(), new Observer<List<CourseGroup>>() {
            @Override
            public void onChanged(List<CourseGroup> courseGroups) {
                try {
                    courseItems.clear();
                    if (courseGroups != null) {
                        if (isAllCourses()) {
                            // Each entry is the item count of one group, not a running total.
                            // Groups of sizes 3, 4 and 2 give [3, 4, 2] and a joined list of 9
                            // items.
                            int[] offsets = new int[courseGroups.size()];
                            for (int i = 0; i < courseGroups.size(); i++) {
                                offsets[i] = courseGroups.get(i).getItems().size();
                                courseItems.addAll(courseGroups.get(i).getItems());
                            }
                            adapter.setItemLengths(offsets);
                        } else {
                            // A position past the end of the groups throws here; the catch below
                            // then hands the already cleared courseItems to the adapter.
                            courseItems.addAll(courseGroups.get(position).getItems());
                        }
                        LogUtil.debugObject("course mCourseList " + isAllCourses() + " " + courseItems.size());
                    }
                    // Reached with an empty list when courseGroups is null, because the list was
                    // cleared first.
                    adapter.setItems(courseItems);
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.setItems(courseItems);
                }
            }
        });

        if (isAllCourses()) {
            // Only the aggregate list reports its scroll position back as a tab selection.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolledDown = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!smoothScrolling) {
                            int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                            // The adapter maps the fully visible range, together with the last
                            // scroll direction, to a group index. setValue then triggers every
                            // fragment's selectedIndex observer.
                            int focusIndex = adapter.getTabIndex(firstItem, lastItem, scrolledDown);
                            viewModel.selectedIndex.setValue(focusIndex);
                        } else {
                            smoothScrolling = false;
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // The list is horizontal, so dx is the movement; true means the last scroll
                    // moved toward later items.
                    scrolledDown = dx > 0;
                }
            });
        }
    }

    private void setupRecyclerView() {
        // setupRecyclerView runs on every new view, so adapter and layoutManager are replaced
        // along with recyclerView.
        adapter = new CourseAdapter(getContext(), courseItems);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void smoothScrollToTab(int pos) {
        TopSmoothScroller linearSmoothScroller = new TopSmoothScroller(getContext());
        linearSmoothScroller.setTargetPosition(pos);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_course);
        setupRecyclerView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDestroyView clears rootView, so each view creation inflates and wires a fresh layout.
        // The cached view is only reused when onCreateView runs again without a destroy in
        // between.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViewModel();
            initViews();
            observeData();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields makes the next onCreateView rebuild the views and, through
        // listenersRegistered, register the observers again.
        rootView = null;
        recyclerView = null;
        listenersRegistered = false;
        KidsRxBus.unregisterAll(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // One-shot flag: after the refresh it is written back as false in the same Bundle.
            if (arguments.getBoolean(refreshKey, false)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                arguments.putBoolean(refreshKey, false);
                setArguments(arguments);
            }
        }

        try {
            // 注册屏幕旋转监听
            if (orientationEnabled && registerOrientationEventListener()) {
                // 注册监听
                if (orientationListener == null) {
                    // Reads the rotation once before the listener exists, so rotation leaves -1
                    // early.
                    refreshNotch();
                    orientationEnabled = true;
                    orientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                        @Override
                        public void onOrientationChanged(int orientation) {
                            // Maps the stored rotation to degrees: rotation 1 gives 270, and 0
                            // gives 360. While rotation is still -1, the value is 450, so any
                            // sensor reading differs by more than 90 and triggers a refresh. Extra
                            // refreshes are harmless, because onScreenRotated only acts when the
                            // display rotation really changed.
                            int curOrientation = 360 - rotation * 90;
                            if (Math.abs(curOrientation - orientation) > 90) {
                                LogUtil.debug("BaseActivity", "**************屏幕发生旋转************** orientation = " + orientation + ";curOrientation = " + curOrientation);
                                refreshNotch();
                            }
                        }
                    };
                    if (orientationListener.canDetectOrientation()) {
                        orientationListener.enable();
                    } else {
                        // Without orientation sensing, the listener is dropped and
                        // orientationEnabled stops further attempts.
                        orientationListener.disable();
                        orientationListener = null;
                        orientationEnabled = false;
                    }
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // 注册屏幕旋转监听
        if (registerOrientationEventListener()) {
            // registerOrientationEventListener always returns true, so each start recomputes the
            // notch padding.
            refreshNotch();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the listener lets the next onResume build a fresh one. Resetting rotation to -1
        // makes the next onScreenRotated recompute the notch unconditionally.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        rotation = -1;
    }

    /**
     * 刷新刘海屏设置
     */
    protected synchronized void refreshNotch() {
        LogUtil.debug("BaseActivity", "**************调用方法" + "  refreshNotch**************" + getClass().getSimpleName());
        // The rotation check is handed to KidsThreadUtil under a tag. The padding change it may
        // cause is posted separately through executeMain.
        KidsThreadUtil.executeMore(this::onScreenRotated, "CourseMainFragment#refreshNotch");
    }

    /**
     * 屏幕旋转
     */
    private synchronized void onScreenRotated() {
        // 没有添加到页面上不处理
        if (!isAdded()) {
            return;
        }
        // 获取当前旋转方向
        int curRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // -1 means no rotation has been recorded since the last stop, so the notch size is always
        // recomputed then.
        if (rotation == -1 || curRotation != rotation) {
            LogUtil.debug("BaseActivity", "**************屏幕发生旋转**************");
            rotation = curRotation;
            // 重新计算刘海屏尺寸
            notchSize = NotchScreenProxy.getNotchSize(getContext());
            // Padding is touched only for a positive notch size; with no notch, the layout's own
            // padding is left as is.
            if (notchSize > 0) {
                KidsThreadUtil.executeMain(this::refreshNotchPadding);
            }
        }
    }

    /**
     * 刷新受刘海的影响
     */
    private void refreshNotchPadding() {
        if (!isAdded()) {
            return;
        }
        // 根据旋转方向判断需要处理的边距
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        // The notch ends up on a different edge in each rotation: 90 puts it on the left, 270 on
        // the right, 180 at the bottom, and 0 at the top. With notchSize 80 at ROTATION_90, left
        // is 80 and the other edges are 0.
        if (rotation == Surface.ROTATION_270) {
            right = notchSize;
        } else if (rotation == Surface.ROTATION_90) {
            left = notchSize;
        } else if (rotation == Surface.ROTATION_180) {
            bottom = notchSize;
        } else if (rotation == Surface.ROTATION_0) {
            top = notchSize;
        }
        onNotchUpdate(left, top, right, bottom);
    }


    /**
     * 刘海屏受影响的边距更新回调
     */
    private void onNotchUpdate(int left, int top, int right, int bottom) {
        // 更新列表的 Padding
        if (recyclerView != null) {
            try {
                // Base horizontal padding of 35 scaled by AutoLayoutScale. With a scale of 2, that
                // is 70, so the ROTATION_90 example above gets a left padding of 150 and a right
                // padding of 70.
                int padding = (int) (AutoLayoutScale.getScale() * 35);
                recyclerView.setPaddingRelative(left + padding, top, right + padding, bottom);
                // After the padding changes, a list that was showing its first item is scrolled
                // back to it. This happens for a cached load or when this tab is the selected one.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && (viewModel.fromCache || viewModel.selectedIndex.getValue() == position)) {
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
    }


    private int getLayoutId() {
        return R.layout.fragment_course_mian;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private boolean isAllCourses() {
        return position == defaultPosition;
    }

    /**
     * Always true, so the orientation listener and notch refresh are never turned off here.
     */
    private boolean registerOrientationEventListener() {
        return true;
    }
}
