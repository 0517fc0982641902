/*
 * Starts the coloring, sticker, creation and model activities from a caller's Activity and records
 * in static fields which theme, category and DIY type was opened last, which the getters return.
 * Theme edit sets diyType 0, sticker paint 2, and both model screens 1 with theme id "0" and
 * category 8; the creation page leaves this state as it is. The two edit screens always get a draw
 * id, generated when the caller gives none.
 */
package com.ralbetec.jalnoren.color.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.color.ui.activity.creation.ColorCreationActivity;
import com.ralbetec.jalnoren.color.ui.activity.creation.CreationOpenParam;
import com.ralbetec.jalnoren.color.ui.activity.edit.ColorEditActivity;
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivity;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelPaintActivity;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelPaintParam;
import com.ralbetec.jalnoren.color.ui.activity.edit.StickerPaintEditActivity;

import java.util.UUID;

public class ThemeHelper {

    /**
     * Set by the launch methods before startActivity, except by openCreationPage.
     */
    public static String openThemeId;
    public static int openThemeCategoryId;
    public static int diyType;

    public static String getOpenThemeId() {
        return openThemeId;
    }

    public static int getOpenThemeCategoryId() {
        return openThemeCategoryId;
    }

    public static int getsDiyType() {
        return diyType;
    }

    /**
     * The state is recorded before the intent is built. An empty draw id becomes a random UUID
     * with its dashes removed, 32 hex characters, and the rebuilt param carries it into the
     * intent.
     */
    public static void startStickerPaint(Activity activity, EditPageOpenParam openParam) {
        diyType = 2;
        openThemeCategoryId = openParam.getCategoryId();
        openThemeId = openParam.getThemeId();
        String drawId = openParam.getDrawId();
        if (TextUtils.isEmpty(drawId)) {
            drawId = UUID.randomUUID().toString().replace("-", "");
        }

        Intent intent = new Intent(activity, StickerPaintEditActivity.class);
        openParam = openParam.newBuilder().setDrawId(drawId).build();
        openParam.setupIntent(intent);
        activity.startActivity(intent);
    }

    /**
     * The category comes from openThemeCategoryId, the last opened category, not from the caller;
     * sort and cover are empty and theme assets are off.
     */
    public static void startThemeEdit(Activity activity, String themeId, String drawId, boolean sticker) {
        startThemeEdit(activity,
                new EditPageOpenParam.Builder().setThemeId(themeId).setDrawId(drawId).setSort("").setCover("")
                        .setCategoryId(openThemeCategoryId)
                        .setThemeAssets(false).setStickerChanged(sticker).build());
    }

    /**
     * Same steps as startStickerPaint, but with diyType 0 and ColorEditActivity as the target.
     */
    public static void startThemeEdit(Activity activity, EditPageOpenParam openParam) {
        diyType = 0;
        openThemeCategoryId = openParam.getCategoryId();
        openThemeId = openParam.getThemeId();
        String drawId = openParam.getDrawId();
        if (TextUtils.isEmpty(drawId)) {
            drawId = UUID.randomUUID().toString().replace("-", "");
        }

        openParam = openParam.newBuilder().setDrawId(drawId).build();
        Intent intent = new Intent(activity, ColorEditActivity.class);
        openParam.setupIntent(intent);
        activity.startActivity(intent);
    }

    public static void openCreationPage(Activity activity, CreationOpenParam openParam) {
        Intent intent = new Intent(activity, ColorCreationActivity.class);
        openParam.setupIntent(intent);
        activity.startActivity(intent);
    }

    public static void openModelDressUpAct(Activity activity, ModelDressUpParam openParam) {
        openThemeId = "0";
        ThemeHelper.openThemeCategoryId = 8;
        diyType = 1;
        Intent intent = new Intent(activity, ModelDressUpActivity.class);
        openParam.setupIntent(intent);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other launchers, the param goes into the intent as an extra keyed by
     * ModelPaintParam's class name, and overridePendingTransition(0, 0) turns off the open
     * animation.
     */
    public static void openModelPaintAct(Activity activity, ModelPaintParam openParam) {
        diyType = 1;
        openThemeId = "0";
        ThemeHelper.openThemeCategoryId = 8;
        Intent intent = new Intent(activity, ModelPaintActivity.class);
        intent.putExtra(ModelPaintParam.class.getName(), openParam);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
