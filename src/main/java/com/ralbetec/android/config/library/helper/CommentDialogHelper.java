/*
 * Decides whether the app-rating dialog may show, using flags and counters kept in the
 * appGlobalConfig store. shouldShowCommentDialog combines the server comment config with that
 * stored state and resets the count when the app version changes. Callers raise the count with
 * incrementRemindTimes and toggle the this-time flag with suppressRemindThisTime and
 * allowRemindThisTime. Building a helper sets that flag back to true.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.util.AppUtils;

import java.util.Arrays;
import java.util.List;

class CommentDialogHelper {

    /** The join point of the woven version-code call (its AjcClosure reads it). */
    static org.aspectj.lang.JoinPoint.StaticPart firstVersionCodeCall;

    private static final String LOG_TAG = "CommentDialogHelper";

    public CommentDialogHelper() {
        resetRemindThisTime();
    }

    /**
     * Reads the stored count, defaulting to 0, and writes it back plus one; two calls on a fresh
     * store leave 2.
     */
    protected void incrementRemindTimes() {
        AvatarStore.getNamed("appGlobalConfig").putInt("marketCommentRemindTimes",
                 AvatarStore.getNamed("appGlobalConfig").getInt("marketCommentRemindTimes", 0) + 1);
    }

    /**
     * 是否显示评价弹窗
     *
     * @param index index
     * @return true:可以提示, false:不能提示
     */
    public boolean shouldShowCommentDialog(String index) {
        CommentConfigBean commentConfigBean = BBConfig.getInstance().getCommentConfigBean();

        if (commentConfigBean == null) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        // Entries are matched exactly, so a list "1, 2" yields " 2", and index "2" is not found.
        String[] commentIndexArray = commentConfigBean.getCommentIndexList().split(",");
        List<String> commentIndexList = Arrays.asList(commentIndexArray);

        if (!commentIndexList.contains(index)) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] indexList no contain index ");
            return false;
        }

        // A version change starts a fresh cycle: the stored version becomes the current code, the
        // count drops to 0 and reminding is re-enabled. These writes stay in place even if a later
        // check returns false.
        if (AppUtils.getAppVersionCode() != AvatarStore.getNamed("appGlobalConfig").getInt("marketCommentRemindVer", 0)) {
            AvatarStore.getNamed("appGlobalConfig").putInt("marketCommentRemindVer", AppUtils.getAppVersionCode());
            AvatarStore.getNamed("appGlobalConfig").putInt("marketCommentRemindTimes", 0);
            AvatarStore.getNamed("appGlobalConfig").putBoolean("marketCommentIsRemind", true);
        }

        if (!AvatarStore.getNamed("appGlobalConfig").getBoolean("marketCommentIsRemind", true)) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        // With commentTimes 3, counts 0 to 2 pass and a count of 3 blocks the dialog.
        if (AvatarStore.getNamed("appGlobalConfig").getInt("marketCommentRemindTimes", 0) >= commentConfigBean.getCommentTimes()) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] dialog remind count has limited ");
            return false;
        }

        if (!isRemindThisTime()) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] comment no show this time ");
            return false;
        }

        return true;
    }

    private void resetRemindThisTime() {
        AvatarStore.getNamed("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }

    private boolean isRemindThisTime() {
        return AvatarStore.getNamed("appGlobalConfig").getBoolean("marketCommentRemindThisTime", true);
    }

    protected void suppressRemindThisTime() {
        AvatarStore.getNamed("appGlobalConfig").putBoolean("marketCommentRemindThisTime", false);
    }

    protected void allowRemindThisTime() {
        AvatarStore.getNamed("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }
}
