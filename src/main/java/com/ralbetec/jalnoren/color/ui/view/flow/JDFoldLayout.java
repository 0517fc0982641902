/*
 * A FlowListView that adds a button after each rebuild, based on the fold state reported by the
 * last measure pass. The constructor makes two buttons from one layout and stores the four
 * reported values in fields through the fold listener. addFoldButton reads those fields to decide
 * which button to add and where. Clicks reach the registered HostCall handler in the static block,
 * which changes the fold state and posts a rebuild.
 */
package com.ralbetec.jalnoren.color.ui.view.flow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.color.utils.drawable.DrawableBuilder;
import com.jalnoren.color.utils.kt.ViewExtKt;
import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.AutoLayout;

import unnamed.AdLoadedLogSupplier;
import unnamed.FoldClickListener;
import unnamed.HostCall;
import unnamed.HostLambda;

/**
 * JDFoldLayout - 带折叠/展开按钮的流式列表
 *
 */
public class JDFoldLayout extends FlowListView {
    public static final int DEFAULT_INDEX = 0;

    static {
        // FoldClickListener (kept: the layout): the fold button, which addFoldButton puts on the last shown line
        // while items are hidden (0), shows every line; the unfold one, after the last item (1), folds to foldLines
        // again. The buttons are placed again once the new fold state is measured (the post waits for the layout).
        HostCall foldClick = (from, which, args) -> {
            JDFoldLayout layout = (JDFoldLayout) HostLambda.current().arg(0);
            layout.setFold(which == 1);
            layout.post(layout::updateView);
            return null;
        };
        HostLambda.register(FoldClickListener.class, 0, foldClick);
        HostLambda.register(FoldClickListener.class, 1, foldClick);
    }

    public final View foldButton;
    public final View unfoldButton;

    public JDFoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        foldButton = View.inflate(context, R.layout.color_flow_view_item_fold, null);
        unfoldButton = View.inflate(context, R.layout.color_flow_view_item_fold, null);
        // Both buttons are inflated from the same layout. The rotation makes this copy's icon face
        // the opposite way.
        unfoldButton.setRotation(180);
        DrawableBuilder unfoldBuilder = new DrawableBuilder();
        unfoldBuilder.solidColor = Color.parseColor("#FFF1F2F9");
        unfoldBuilder.setCornerRadius(40 * AutoLayout.getScale(null));
        foldButton.setBackground(unfoldBuilder.build());
        DrawableBuilder drawableBuilder2 = new DrawableBuilder();
        drawableBuilder2.solidColor = Color.parseColor("#FFF1F2F9");
        drawableBuilder2.setCornerRadius(40 * AutoLayout.getScale(null));
        unfoldButton.setBackground(drawableBuilder2.build());

        foldButton.setOnClickListener(new FoldClickListener(this, 0));
        unfoldButton.setOnClickListener(new FoldClickListener(this, 1));
        // Runs during onMeasure, so the fields always hold the values of the latest measure pass.
        // addFoldButton reads them later.
        setOnFoldChangedListener((overflowing, fold, index, availableWidth) -> {
            this.overflowing = overflowing;
            this.hasHiddenItems = fold;
            this.foldIndex = index;
            this.remainingWidth = availableWidth;
        });
    }

    public JDFoldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDFoldLayout(Context context) {
        this(context, null);
    }

    public boolean overflowing;
    public boolean hasHiddenItems;
    public int foldIndex;
    public int remainingWidth;

    /**
     * 添加折叠/展开按钮
     */
    public final void addFoldButton() {
        View unfoldBtn = unfoldButton;
        View foldBtn = foldButton;

        try {
            ViewExtKt.removeFromParent(foldBtn);
            ViewExtKt.removeFromParent(unfoldBtn);

            // When there is no overflow, both buttons stay removed.
            if (overflowing) {

                //添加展开按钮
                addView(unfoldBtn);

                //是否还有更多可显示项
                if (hasHiddenItems) {
                    ViewExtKt.removeFromParent(unfoldBtn);
                    ViewExtKt.removeFromParent(foldBtn);
                    int index = foldIndex;
                    int maxLeft = remainingWidth;
                    int occupyLeft;
                    if (foldBtn == null) {
                        occupyLeft = 0;
                    } else {
                        // A spec of 0 is UNSPECIFIED with size 0, so the button measures to its
                        // natural width.
                        foldBtn.measure(0, 0);
                        occupyLeft = foldBtn.getMeasuredWidth();
                    }
                    // If the space left on the last shown row is too small, the loop walks back
                    // from foldIndex, subtracting child widths until enough width is freed.
                    // Example: space 20, button 60, child 5 of width 30, then child 4 of width 40:
                    // 60 - 30 = 30, then 30 - 40 = -10, so the button goes in at index 4. If
                    // enough width is never freed, index stays at foldIndex.
                    if (maxLeft < occupyLeft) {
                        // 剩余宽度不足，向前找出可让出足够宽度的位置
                        int tempLeft = occupyLeft;
                        for (int iIndex = index; iIndex >= 0; iIndex--) {
                            View child = getChildAt(iIndex);
                            int childWidth;
                            if (child == null) {
                                childWidth = 0;
                            } else {
                                child.measure(0, 0);
                                childWidth = child.getMeasuredWidth();
                            }
                            tempLeft -= childWidth;
                            if (tempLeft <= 0) {
                                index = iIndex;
                                break;
                            }
                        }
                    } else {
                        // Inserts the button right after the last shown item.
                        index++;
                    }
                    //添加折叠按钮
                    addView(foldBtn, index);
                } else {
                    ViewExtKt.removeFromParent(unfoldBtn);
                    addView(unfoldBtn);
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateView() {
        // The rebuild in the superclass removes both buttons along with the items, so the right
        // button has to be added back after it.
        super.updateView();
        addFoldButton();
    }
}
