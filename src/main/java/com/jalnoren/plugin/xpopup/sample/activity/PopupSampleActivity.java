/*
 * Sample screen that inflates its layout and, on onGameUpdate, builds and shows a GameUpdatePopup.
 * Every setter is applied before show(), and the cancel, close and confirm callbacks all just
 * dismiss the popup.
 */
package com.jalnoren.plugin.xpopup.sample.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.xpopup.R;
import com.jalnoren.plugin.xpopup.popup.GameUpdatePopup;

/**
 * Description：XPopup 弹窗示例
 */
public class PopupSampleActivity extends BaseAppActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_activity_sample);
    }

    public void onGameUpdate(View view) {
        GameUpdatePopup popup = new GameUpdatePopup(this);
        popup.setIconUrl("https://package-pic.example/PackageData/PackagePic/20211013/31ddc65482e741688c1ee7db81f5953e.png");
        popup.setContent("升级提示");
        popup.setConfirmText("升级");
        popup.setCancelText("取消");
        // The countdown is in milliseconds, so 10 * 1000 gives 10000 ms, which is ten seconds.
        popup.setCountdownMillis(10 * 1000);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(true);
        popup.setOnButtonListener(new GameUpdatePopup.GameUpdateListener() {
            @Override
            public void onCancelClick(GameUpdatePopup pop) {
                pop.dismiss();
            }

            @Override
            public void onCloseClick(GameUpdatePopup pop) {
                pop.dismiss();
            }

            @Override
            public void onConfirmClick(GameUpdatePopup pop, boolean isUpdateFailed) {
                pop.dismiss();
            }
        });
        // show() comes last so the popup is displayed with the icon, texts, countdown and listener
        // already set.
        popup.show();
    }
}
