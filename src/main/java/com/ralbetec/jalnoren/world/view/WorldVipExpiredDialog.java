/*
 * Full-screen subscription-expired dialog that logs an analytics event when shown, when cancelled
 * and when renewal is tapped. The renew button dismisses the dialog and opens the subscription
 * screen, while the close button cancels it. Touches outside the dialog do not cancel it, and
 * clicks on the content area are consumed.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalnoren.base.BaseFullScreenDialog;
import com.jalnoren.managers.SubscribeManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.manager.MainAiolosManager;

/**
 * Description:会员过期弹窗
 */
public class WorldVipExpiredDialog extends BaseFullScreenDialog {

	ImageView line;
	View btn, closeBtn, contentRootLayout;
	View rootView;

	public WorldVipExpiredDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.world_dialog_vip_expired;
	}

	@Override
	public void cancel() {
		super.cancel();
		AiolosSingleThread.recordEvent(MainAiolosManager.GP_SUBS_EXPIRE_CLICK, "关闭弹窗");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

		line = findViewById(R.id.line);
		btn = findViewById(R.id.result_btn);
		btn.setOnClickListener(v -> {
			// Uses dismiss rather than cancel, so the close event logged in the cancel override is
			// not recorded for a renewal tap.
			dismiss();
			SubscribeManager.toSubscribeActivity("过期弹窗");
			AiolosSingleThread.recordEvent(MainAiolosManager.GP_SUBS_EXPIRE_CLICK, "点击续约");
		});

		closeBtn = findViewById(R.id.close);
		closeBtn.setOnClickListener(v -> {
			// Goes through the overridden cancel, which logs the close event after the superclass
			// cancel runs.
			cancel();
		});

		contentRootLayout = findViewById(R.id.content_root_layout);
		contentRootLayout.setOnClickListener(v -> {
			//拦截内容区域的点击
		});

		//语言序号为 9 时显示阿拉伯语提示
		if (LanguageUtil.getLanguageIndex() == 9) {
			findViewById(R.id.subs_expire_tips).setVisibility(View.GONE);
			findViewById(R.id.subs_expire_tips_ar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
		AiolosSingleThread.recordEvent(MainAiolosManager.GP_SUBS_EXPIRE_SHOW);
	}
}
