/*
 * Gates three dialogs by mode number: 1 update, 2 gray release, 3 comment. Each show method first
 * asks its lazily created helper, then reads the activity's own answers. Public MethodTag methods
 * returning boolean are invoked once per activity class, and the results are cached by class name.
 * A cached true for the dialog's mode blocks it. When allowed, the setter receives the mode.
 * Server buttons either store a no-remind flag or fetch an update address, and then call
 * UpdateView.showDialog.
 */
package com.ralbetec.android.config.library.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.SoftUpdateBean;
import com.ralbetec.android.config.library.bean.SubscribeMethod;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import annotation.MethodTag;
import constants.DialogAction;
import constants.ShowMode;
import config.network.SoftUpdateApi;
import ui.update.DialogTypeSetter;
import ui.update.UpdateView;

/**
 * description：弹窗组件
 * <br/>
 * Singleton that gates the update, gray-release and comment dialogs. It also caches each
 * activity's interception answers from its MethodTag methods.
 */
public class DialogFactory {

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, and JVM class
     * initialization runs that only once.
     */
    public static DialogFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final String LOG_TAG = "DialogFactory";

    /**
     * Key is the activity's class name. The value lists one SubscribeMethod per boolean MethodTag
     * method. An entry, even an empty list, is kept until clearSubscribeMethods.
     */
    private Map<String, List<SubscribeMethod>> subscribeMethodCache = new ArrayMap<>();
    /**
     * The three helpers are created on first use by the matching canShow or show method.
     */
    private UpdateDialogHelper updateDialogHelper;
    private GrayReleaseDialogHelper grayDialogHelper;
    private CommentDialogHelper commentDialogHelper;



    /**
     * Passes updateDialogHelper as it is at that moment. It stays null until canShowUpdateDialog
     * or showUpdateDialog has run once.
     */
    public boolean canShowGrayDialog() {
        if (grayDialogHelper == null) {
            grayDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        return grayDialogHelper.shouldShowGrayDialog();
    }



    public boolean canShowUpdateDialog() {
        if (updateDialogHelper == null) {
            updateDialogHelper = new UpdateDialogHelper();
        }
        return updateDialogHelper.shouldShowUpdateDialog();
    }

    public boolean canShowCommentDialog(String index) {
        if (commentDialogHelper == null) {
            commentDialogHelper = new CommentDialogHelper();
        }
        return commentDialogHelper.shouldShowCommentDialog(index);
    }

    /**
     * Creates the comment helper if needed so this call works before any canShowCommentDialog.
     */
    public void resetCommentRemindThisTime() {
        if (commentDialogHelper == null) {
            commentDialogHelper = new CommentDialogHelper();
        }
        commentDialogHelper.allowRemindThisTime();
    }

    /**
     * Both convenience forms pass false as the last flag. This one also passes false as the first.
     */
    public void showCommentDialogDefault(FragmentActivity activity, String index, DialogTypeSetter setter) {
        showCommentDialogInternal(activity, index, setter, false, false);
    }

    public void showCommentDialogWithFlag(FragmentActivity activity, String index, DialogTypeSetter setter, boolean arg) {
        showCommentDialogInternal(activity, index, setter, arg, false);
    }

    /**
     * Order: null activity, then the helper's check for index, then the cached user answers, then
     * the setter. Any failing step returns silently apart from a log line. commentDialogHelper is
     * non-null here because canShowCommentDialog created it.
     */
    public void showCommentDialogInternal(FragmentActivity activity, String index, DialogTypeSetter setter, boolean arg1, boolean arg2) {
        if (activity == null) {
            return;
        }
        boolean canShow = canShowCommentDialog(index);
        if (!canShow) {
            return;
        }
        loadSubscribeMethods(activity);
        // 3: 评价弹窗
        if (isInterceptedByUser(activity.getClass().getName(), 3)) {
            LogUtil.info(LOG_TAG, " [showCommentDialog] comment dialog intercept by user ");
            return;
        }
        LogUtil.info(LOG_TAG, " [showCommentDialog] comment dialog show");
        // The remind counter and the this-time suppression change only when a setter is given.
        // With a null setter the next call can pass the same checks again.
        if (setter != null) {
            setter.setDialogType(3);
            commentDialogHelper.incrementRemindTimes();
            commentDialogHelper.suppressRemindThisTime();
        }
    }

    public void showGrayDialog(FragmentActivity activity, DialogTypeSetter setter) {
        if (activity == null) {
            return;
        }
        // Ensures the helper exists before canShowGrayDialog, which would otherwise create it
        // itself.
        if (grayDialogHelper == null) {
            grayDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        boolean canShow = canShowGrayDialog();
        if (!canShow) {
            LogUtil.info(LOG_TAG, " [showGrayDialog] gray dialog has intercepted ");
            return;
        }
        loadSubscribeMethods(activity);
        // 2: 灰度弹窗
        if (isInterceptedByUser(activity.getClass().getName(), 2)) {
            LogUtil.info(LOG_TAG, " [showGrayDialog] gray dialog intercept by user ");
            return;
        }
        LogUtil.info(LOG_TAG, " [showGrayDialog] gray dialog show");
        // Only the gray helper's counter is bumped. There is no this-time suppression, unlike the
        // comment path.
        if (setter != null) {
            setter.setDialogType(2);
            grayDialogHelper.incrementRemindTimes();
        }
    }

    public void showUpdateDialog(FragmentActivity activity, DialogTypeSetter setter) {
        if (activity == null) {
            return;
        }
        boolean canShow = canShowUpdateDialog();
        if (!canShow) {
            LogUtil.info(LOG_TAG, " [showUpdateDialog] update dialog has intercepted ");
            return;
        }
        loadSubscribeMethods(activity);
        // 1: 更新弹窗
        if (isInterceptedByUser(activity.getClass().getName(), 1)) {
            LogUtil.info(LOG_TAG, " [showUpdateDialog] update dialog intercept by user ");
            return;
        }
        LogUtil.info(LOG_TAG, " [showUpdateDialog] update dialog show");
        // The update path records no remind count. It only tells the setter to use mode 1.
        if (setter != null) {
            setter.setDialogType(1);
        }
    }

    /**
     * Dropping the cache makes the next show call invoke the MethodTag methods again, so changed
     * answers are picked up.
     */
    public void clearSubscribeMethods() {
        if (subscribeMethodCache.size() != 0) {
            subscribeMethodCache.clear();
        }
    }

    /**
     * A null bean does nothing. For non-update actions with a view present, showDialog is called
     * at once with an empty fourth argument. In every other case handleButtonAction still runs.
     * Update actions reach the view later through requestSoftUpdate's callbacks.
     */
    public void handleServerButton(@ShowMode.ShowModeDef int showMode,
                                   ServerButtonBean serverButtonBean,
                                   UpdateView updateView) {
        if (serverButtonBean == null) {
            return;
        }
        if (isNonUpdateAction(serverButtonBean, updateView)) {
            // 非更新动作，直接回调
            updateView.showDialog(serverButtonBean.getActionCode(),
                    serverButtonBean.getArg1(),
                    serverButtonBean.getArg2(),
                    "");
        }
        handleButtonAction(showMode, serverButtonBean.getActionCode(), serverButtonBean.getArg1(), serverButtonBean.getArg2(), updateView);
    }

    /**
     * Only showMode 1, 2 and 3 act. For those, actionCode must be non-null, because a switch on a
     * null String throws NullPointerException. For example, mode 2 with "NoRemind" writes false
     * under grayReleaseIsRemind, while mode 2 with "SoftUpdate" fetches the address for arg1.
     */
    private void handleButtonAction(@ShowMode.ShowModeDef int showMode,
                                    @DialogAction.DialogActionDef String actionCode,
                                    String arg1,
                                    String arg2,
                                    UpdateView updateView) {
        switch (showMode) {
            case 1: // 更新弹窗
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        requestSoftUpdate(actionCode, arg1, arg2, updateView);
                        break;
                    case "NoRemind":
                        // Each mode uses its own key in the appGlobalConfig store, so turning off
                        // one dialog leaves the others alone.
                        AvatarStore.getNamed("appGlobalConfig").putBoolean("SoftUpdateIsRemind", false);
                        break;
                    default:
                        break;
                }
                break;
            case 2: // 灰度弹窗
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        requestSoftUpdate(actionCode, arg1, arg2, updateView);
                        break;
                    case "NoRemind":
                        AvatarStore.getNamed("appGlobalConfig").putBoolean("grayReleaseIsRemind", false);
                        break;
                    default:
                        break;
                }
                break;
            case 3: // 评价弹窗
                switch (actionCode) {
                    case "NoRemind":
                    // Both codes store false under marketCommentIsRemind. Control then falls into
                    // default, which only breaks.
                    case "TargetComment":
                        AvatarStore.getNamed("appGlobalConfig").putBoolean("marketCommentIsRemind", false);
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }



       /**
        * True only when a view exists and the action is neither SoftUpdate nor MandatoryUpdate.
        */
       private boolean isNonUpdateAction(ServerButtonBean serverButtonBean, UpdateView updateView) {
        return updateView != null
                && !serverButtonBean.getActionCode().equals("SoftUpdate")
                && !serverButtonBean.getActionCode().equals("MandatoryUpdate");
    }


    /**
     * Runs once per activity class. A non-null cached list, even an empty one, skips the scan.
     */
    private void loadSubscribeMethods(FragmentActivity activity) {
        if (subscribeMethodCache.get(activity.getClass().getName()) != null) {
            return;
        }
        List<SubscribeMethod> subscribeMethods = new ArrayList<>();
        // getMethods returns public methods only, including inherited ones, in no fixed order.
        for (Method method : activity.getClass().getMethods()) {
            MethodTag methodTag = method.getAnnotation(MethodTag.class);
            if (methodTag != null) {
                String returnTypeName = method.getGenericReturnType().toString();
                // The generic return type prints as "boolean" only for the primitive, so a method
                // returning Boolean is skipped with a log line.
                if (!returnTypeName.equals("boolean")) {
                    LogUtil.info(LOG_TAG, " [getAnnotation] method return type must boolean ");
                    continue;
                }
                SubscribeMethod subscribeMethod = new SubscribeMethod();
                int returnType = methodTag.type();
                boolean returnValue = false;
                try {
                    method.setAccessible(true);
                    // The method is called with no arguments. If it throws or needs parameters,
                    // returnValue stays false and the entry is still cached as not intercepting.
                    returnValue = (boolean) method.invoke(activity);
                    LogUtil.info(LOG_TAG, " [getAnnotation] return type = " + returnType + " return value = " + returnValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeMethod.setType(returnType);
                subscribeMethod.setIntercept(returnValue);
                subscribeMethods.add(subscribeMethod);
            }
        }
        subscribeMethodCache.put(activity.getClass().getName(), subscribeMethods);
    }

    @SuppressLint("CheckResult")
    private void requestSoftUpdate(@DialogAction.DialogActionDef String actionCode, String packageId, String arg2, UpdateView updateView) {
        //根据id获取更新地址
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        SoftUpdateApi softUpdateApi = new SoftUpdateApi();
        softUpdateApi.checkSoftUpdate(packageId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(resultBean -> onSoftUpdateSuccess(updateView, actionCode, arg2, resultBean), throwable -> onSoftUpdateFailure(updateView, actionCode, throwable));
    }

    /**
     * On any error the view still gets showDialog for the same action, with three empty strings.
     */
    private static void onSoftUpdateFailure(UpdateView updateView, String actionCode, Throwable throwable) throws Exception {
        LogUtil.info("Config", " soft onFailure = " + throwable.getMessage());
        if (updateView != null) {
            updateView.showDialog(actionCode, "", "", "");
        }
    }

    /**
     * With data present, the view gets the download URL, the button's arg2 and the channel code. A
     * null data field falls back to empty strings.
     */
    private static void onSoftUpdateSuccess(UpdateView updateView, @DialogAction.DialogActionDef String actionCode, String arg2, BaseResponse<SoftUpdateBean> resultBean) throws Exception {
        LogUtil.info("Config", " soft onSuccess = " + GsonUtils.toJson(resultBean));
        if (updateView != null) {
            if (resultBean.getData() != null) {
                updateView.showDialog(actionCode, resultBean.getData().getDownLoUrl(), arg2, resultBean.getData().getChannelCode());
            } else {
                updateView.showDialog(actionCode, "", "", "");
            }
        }
    }

    /**
     * Scans the cache for the class name. In that list the first SubscribeMethod whose type equals
     * showMode decides. For example, two type-3 methods answering true then false block the
     * comment dialog only if the true one comes first. If nothing matches, the result is false.
     */
    private boolean isInterceptedByUser(String clientName, @ShowMode.ShowModeDef int showMode) {
        for (Map.Entry<String, List<SubscribeMethod>> methodEntry : subscribeMethodCache.entrySet()) {
            if (methodEntry.getKey().equals(clientName)) {
                List<SubscribeMethod> subscribeMethods = methodEntry.getValue();
                for (SubscribeMethod subscribeMethod : subscribeMethods) {
                    if (subscribeMethod.getType() == showMode) {
                        return subscribeMethod.isIntercept();
                    }
                }
            }
        }
        return false;
    }

    private DialogFactory() {
    }

    public static class SingletonHolder {
        static {
            new ArrayMap<>(0);
        }

        public static final DialogFactory INSTANCE = new DialogFactory();
    }
}
