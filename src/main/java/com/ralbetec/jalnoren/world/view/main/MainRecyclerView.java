/*
 * Horizontal list for the main world page. It uses a fixed size, no item animator, no nested
 * scrolling and no overscroll, and the callback registered in the static block draws its children
 * in reverse order. Start and end padding are scaled, and onNotchUpdate widens them by the notch
 * insets. scrollToArea smooth-scrolls to the first item whose column starts with a matching game
 * id, and setRecyclerViewOverlay stretches the view past its start edge by the overlay width.
 */
package com.ralbetec.jalnoren.world.view.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.widgets.WorldRecyclerView;
import com.jalnoren.world.component.util.base.ui.KidsUIUtil;
import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;
import com.ralbetec.jalnoren.world.view.main.scroller.CenterSmoothScroller;

import java.util.List;

import unnamed.DrawingOrderCallback;
import unnamed.HostLambda;

public class MainRecyclerView extends WorldRecyclerView {
	static {
		// DrawingOrderCallback 29: children drawn in reverse order, as the running home's HomeRecyclerView draws them.
		HostLambda.register(DrawingOrderCallback.class, 29, (from, which, args) -> (Integer) args[0] - (Integer) args[1] - 1);
	}

	public static final int ZERO = 0;
	/**
	 * Memory-limited devices use the smaller start offset and overlay width: 345 and 300 against
	 * 745 and 700, before scaling.
	 */
	public final int startPadding = UIUtil.isMemoryLimited() ? 345 : 745;
	public final int overlayWidth = UIUtil.isMemoryLimited() ? 300 : 700;

	public MainRecyclerView(@NonNull Context context) {
		super(context);
		init();
	}

	public MainRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MainRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public final void init() {
		setItemAnimator(null);
		setHasFixedSize(true);
		setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		setNestedScrollingEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// The end padding is a fixed 65 in the same units as startPadding, and both pass through
		// UIUtil.scaleDimen.
		setPaddingRelative((int) UIUtil.scaleDimen(startPadding), ZERO, (int) UIUtil.scaleDimen(65), ZERO);
		// The registered lambda returns childCount - i - 1. With 5 children, step 0 draws child 4
		// and step 4 draws child 0, so the first child ends on top.
		setChildDrawingOrderCallback(new DrawingOrderCallback(29));
	}

	public void onNotchUpdate(int left, int top, int right, int bottom) {
		// Insets are added to the base padding each time rather than to the current padding, so
		// repeated notch updates do not accumulate.
		setPaddingRelative((int) UIUtil.scaleDimen(startPadding) + left, top, (int) UIUtil.scaleDimen(65) + right, bottom);
	}

	public void scrollToArea(String url) {
		WorldMainAdapter adapter = (WorldMainAdapter) this.getAdapter();
		if (adapter != null && this.getLayoutManager() != null) {
			List<WorldMainItem> data = adapter.getData();
			// The first item whose first column entry has a game id equal to url wins. Nothing
			// scrolls when nothing matches.
			for (int i = 0; i < data.size(); i++) {
				WorldClassifyColumnItem dataColumnItem = data.get(i).getColumnItem();
				// Items with no column, an empty data list, or no gameInfo on the first entry are
				// skipped.
				if(dataColumnItem != null && !dataColumnItem.getDataList().isEmpty() &&
						dataColumnItem.getDataList().get(0).gameInfo != null) {
					if (dataColumnItem.getDataList().get(0).gameInfo.getGameAndVideoBean().id.equals(url)) {
						RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(getContext());
						// The target is the adapter position i.
						smoothScroller.setTargetPosition(i);
						this.getLayoutManager().startSmoothScroll(smoothScroller);
						return;
					}
				}
			}
		}
	}

	public void setRecyclerViewOverlay() {
		MarginLayoutParams layoutParams = (MarginLayoutParams) this.getLayoutParams();
		if (layoutParams == null) return;
		// For example, with w = 700 and a longest screen side of 2400, the width becomes 3100 and
		// the start margin -700, so an extra 700 px sits beyond the start edge.
		int w = (int) UIUtil.scaleDimen(overlayWidth);
		layoutParams.width = w + KidsUIUtil.getMaxScreenSide();
		layoutParams.setMarginStart(-w);
		setLayoutParams(layoutParams);
	}
}
