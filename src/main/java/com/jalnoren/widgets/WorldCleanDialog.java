/*
 * Shows a full-screen dialog built from dialog_world_clean and clears the global
 * AppGlobal.autoOpenGame flag while it is up. show lowers the flag after the base class shows the
 * dialog, and dismiss raises it again. Both the confirm button and a tap on root_layout end up in
 * that dismiss, the latter through cancel.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseFullScreenDialog;
import com.jalnoren.baseservice.R;
import com.jalnoren.utils.DrawableUtil;

public class WorldCleanDialog extends BaseFullScreenDialog {

    View contentView;
    View rootView;
    ImageView imageView;
    TextView confirmView;
    TextView descTxtView;

    @Override
    public void dismiss() {
        super.dismiss();
        AppGlobal.autoOpenGame = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageView = findViewById(R.id.bg);
        confirmView = findViewById(R.id.confirm);
        rootView = findViewById(R.id.root_layout);
        contentView = findViewById(R.id.content_layout);
        descTxtView = findViewById(R.id.desc);
        // The empty listener makes content_layout clickable. If it lies inside root_layout, taps
        // on it stop here instead of reaching root_layout's cancel handler.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setBackground(DrawableUtil.getRoundCornerBg(0xff0eaffb, 9999));
    }

    @Override
    public void show() {
        super.show();
        AppGlobal.autoOpenGame = false;
    }


    public WorldCleanDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * confirm, root_layout and content_layout must exist in this layout, since onCreate calls
     * methods on them right after findViewById.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_world_clean;
    }
}
