/*
 * Shows a full-screen dialog built from dialog_world_clean. A tap on the root area outside the
 * content cancels it, a tap on the content is swallowed, and the confirm button dismisses it. The
 * confirm button gets a pill-shaped blue background made in code. While the dialog is showing,
 * AppGlobal.enabled is false, and dismissal sets it back to true.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.app.AppGlobal;
import com.jalnoren.plugin.base.base.BaseFullScreenDialog;

public class WorldCleanDialog extends BaseFullScreenDialog {
    public View contentLayout;
    public TextView confirmButton;
    public View rootLayout;

    public WorldCleanDialog(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_world_clean;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView backgroundImage = findViewById(R.id.bg);
        confirmButton = findViewById(R.id.confirm);
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        TextView descText = findViewById(R.id.desc);
        contentLayout.setOnClickListener(view -> {
            // 消费内容区域的点击，不触发背景的关闭
        });

        rootLayout.setOnClickListener(view -> {
            // Dialog.cancel also ends in dismiss, so the overridden dismiss restores
            // AppGlobal.enabled on this path too.
            cancel();
        });
        confirmButton.setOnClickListener(v -> dismiss());
        GradientDrawable gradientDrawableNeutral = new GradientDrawable();
        gradientDrawableNeutral.setColor(0xFF0EBAFB);
        // Eight values give an x and a y radius for each of the four corners; a radius far larger
        // than the button rounds each end into a semicircle.
        gradientDrawableNeutral.setCornerRadii(new float[]{9999, 9999, 9999, 9999, 9999, 9999, 9999, 9999});
        confirmButton.setBackground(gradientDrawableNeutral);
    }

    @Override
    public final void show() {
        super.show();
        AppGlobal.enabled = false;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        AppGlobal.enabled = true;
    }
}
