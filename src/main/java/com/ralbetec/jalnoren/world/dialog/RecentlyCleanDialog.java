/*
 * Asks the user to confirm clearing a set of recently used items and, on confirmation, deletes
 * their cached data. show(List) copies the chosen BaseGameInfo items into selectedGames before the
 * dialog is shown. The confirm handler splits them into video ids, passed to
 * VideoOlPao.deleteVideoAttributionCache, and navigation idents, passed to
 * WorldGameManager.deleteGameDataAndRecordAsync. AppGlobal.autoOpenGame is false while the dialog
 * is shown, and dismiss sets it back to true.
 */
package com.ralbetec.jalnoren.world.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseFullScreenDialog;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.DrawableUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.utils.eye.EyeHelper;
import com.ralbetec.jalnoren.plugin.world.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentlyCleanDialog extends BaseFullScreenDialog {
    private ImageView bgImage;
    private View rootView;
    private View contentLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView descText;

    /**
     * Only show(List) fills this list; each call clears and refills it, so the same dialog can be
     * reused.
     */
    private CopyOnWriteArrayList<BaseGameInfo> selectedGames;

    public RecentlyCleanDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recently_clean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bgImage = findViewById(R.id.bg);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        rootView = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        descText = findViewById(R.id.desc);

        // Filled in when the dialog is created, and again by show(List) on reuse, from the list
        // given to show(List); shows 0 when there is none.
        descText.setText(String.format(BBModuleManager.getContext().getString(R.string.recently_clean_tips), selectedGames != null ? selectedGames.size() : 0));

        contentLayout.setOnClickListener(v -> {
            // consume clicks so the root layout does not cancel the dialog
        });

        // A tap outside the content area cancels without deleting anything, just like the cancel
        // button.
        rootView.setOnClickListener(v -> RecentlyCleanDialog.this.cancel());
        cancelButton.setOnClickListener(v -> RecentlyCleanDialog.this.cancel());
        // The dialog is dismissed on every confirm, even when nothing was selected or the deletion
        // call returned false.
        confirmButton.setOnClickListener(v -> {
            //点了确认之后再进行删除数据
            if (selectedGames != null) {
                //这里区分课程和游戏
                List<String> videoIds = new ArrayList<>();
                List<String> navIds = new ArrayList<>();
                if (!selectedGames.isEmpty()) {
                    for (BaseGameInfo gameInfo : selectedGames) {
                        //对视频类型的数据进行删除缓存信息以及播放列表信息
                        if (gameInfo.getType() == 2
                                || gameInfo.getType() == 3) {
                            // Video types are checked first, so a type 2 or 3 item never reaches
                            // the course or ident branches. Such an item without a
                            // GameAndVideoBean is skipped and deletes nothing.
                            if (gameInfo.getGameAndVideoBean() == null) {
                                continue;
                            }
                            videoIds.add(String.valueOf(gameInfo.getGameAndVideoBean().getVideoId()));
                            continue;
                        }
                        // An item with local type 3 is expanded into its course index idents. If
                        // CourseManager returns null or an empty list, the item adds nothing.
                        if (gameInfo.getLocalType() == 3) {
                            //获取对应课程下面的列表
                            List<String> courseIndexIdents = CourseManager.getInstance().getClassifyIndexIdents(gameInfo);
                            if (courseIndexIdents != null && !courseIndexIdents.isEmpty()) {
                                navIds.addAll(courseIndexIdents);
                            }
                            continue;
                        }
                        // Every other item adds its own ident. Example: a type 2 video, a local
                        // type 3 course with two index idents and a plain game give one video id
                        // and three nav idents.
                        navIds.add(gameInfo.getIdent());
                    }
                    //删除缓存以及播放列表数据
                    if (!videoIds.isEmpty()) {
                        VideoOlPao.deleteVideoAttributionCache(videoIds, true);
                    }
                    // This call is made even when navIds is empty, e.g. when every item was a
                    // video. The inherited mCallback is told only when the call returns true.
                    if (WorldGameManager.getInstance().deleteGameDataAndRecordAsync(navIds) && mCallback != null) {
                        mCallback.onConfirm();
                    }
                }
            }
            RecentlyCleanDialog.this.dismiss();
        });

        cancelButton.setBackground(DrawableUtil.getRoundCornerBg(0xFFD8D8D8, 9999.0F));
        confirmButton.setBackground(DrawableUtil.getRoundCornerBg(0xFFFF5945, 9999.0F));

        EyeHelper.getInstance().attachToView((ViewGroup) findViewById(R.id.root_layout));
    }

    /**
     * A null or empty list cancels the dialog instead of showing it. The copy is taken before
     * show(), so on the first show onCreate formats the count from it. On later shows descText
     * already exists and is updated here.
     */
    public void show(List<BaseGameInfo> selectedGames) {
        if (selectedGames == null || selectedGames.isEmpty()) {
            cancel();
            return;
        }
        if (this.selectedGames != null) {
            this.selectedGames.clear();
        } else {
            this.selectedGames = new CopyOnWriteArrayList<>();
        }
        this.selectedGames.addAll(selectedGames);
        if (descText != null) {
            descText.setText(String.format(BBModuleManager.getContext().getString(R.string.recently_clean_tips), this.selectedGames.size()));
        }
        show();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), and dismiss restores it.
        AppGlobal.autoOpenGame = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppGlobal.autoOpenGame = true;
    }
}
