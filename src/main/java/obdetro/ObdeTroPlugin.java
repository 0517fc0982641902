/*
 * Shows the Google Play in-app review dialog as a plugin reached through an ARouter path. The
 * init, release and permissionAgreeInit calls only hand this instance to ProviderHooks. show asks
 * a ReviewManager for a ReviewInfo and sets the ObdeTro preference flag. When the request
 * finishes, launchReviewFlow starts the review flow. The flow's result is only logged, through
 * three static listeners.
 */
package obdetro;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugins.interfaces.rate.IObdeTro;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.routing.ProviderHooks;

/**
 * 功能：谷歌弹窗评价
 */
@Route(path = "/Plugin_ObdeTro/ObdeTro")
public class ObdeTroPlugin implements IObdeTro, com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider {

    @Override
    public void init(Context app) {
        ProviderHooks.initProvider(this, app);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void show(Activity activity) {

        // 1.创建偏好持有对象 请求request完成会才进行下一步
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        // requestReviewFlow runs asynchronously. Its result is read only inside the completion
        // listener added below, which keeps the activity until then.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // 2.创建偏好ReviewInfo
        KidsSpUtil.set(SpKey.ObdeTro, true);

        // The ObdeTro flag is stored before the request completes, so it stays set even if the
        // review flow later fails.
        request.addOnCompleteListener(task -> launchReviewFlow(manager, activity, task));
    }

    private static void launchReviewFlow(ReviewManager manager, Activity activity, Task<ReviewInfo> task) {
        try {
            // A failed request's exception is cast to ReviewException to read its error code. A
            // null or different exception type throws here instead, and the catch below only
            // prints the stack trace.
            if (task.isSuccessful()) {
                // 3.展示弹窗
                ReviewInfo reviewInfo = task.getResult();
                // The review flow is launched on the same activity that was passed to show.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // 4.监听评价流程结果，仅记录日志
                flow.addOnSuccessListener(ObdeTroPlugin::onReviewSuccess);
                // On success both the success and the completion listeners run, so one successful
                // flow writes two log lines.
                flow.addOnCompleteListener(ObdeTroPlugin::onReviewComplete);
                flow.addOnFailureListener(ObdeTroPlugin::onReviewFailure);
            } else {
                // 有异常也不需要处理
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                KidsLogUtil.e(KidsLogTag.App_State, "【谷歌评价】错误：" + reviewErrorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onReviewSuccess(Void unused) {
        KidsLogUtil.e(KidsLogTag.App_State, "【谷歌评价】成功");
    }

    private static void onReviewComplete(Task<Void> task) {
        KidsLogUtil.e(KidsLogTag.App_State, "【谷歌评价】完成");
    }

    private static void onReviewFailure(Exception e) {
        KidsLogUtil.e(KidsLogTag.App_State, "【谷歌评价】异常：" + e.getMessage());
    }


}
