/*
 * Shows the popup offered when leaving a painting, with a close button, an exit button and a
 * publish button. Each button click is debounced at 800 ms, plays a click sound and sends
 * analytics. Publishing starts a coroutine in the caller's scope that collects the repository's
 * state flow and moves the publish button through PendingPublishing, Publishing, then Complete or
 * back to Normal. The job is kept in publishJob so that dismiss can cancel an unfinished publish.
 * The context must be an Activity, because exit and a successful publish cast it to finish the
 * screen.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.Space
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupPaintExitPublishBinding
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PublishSuccessState
import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.view.publish.PaintExitPublishButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import unnamed.ErrorReporter

/**
 * The mainScope is owned by the caller, so a publish launched in it is not tied to this popup's
 * lifetime unless dismiss cancels it.
 */
class PaintExitPublishPopup(
    context: Context,
    private val mainScope: CoroutineScope,
    private val paintId: String,
    private val drawId: String,
    private val creationBitmap: Bitmap,
    private val isModelPaint: Boolean = false,
) : BaseXPopup(context) {

    /**
     * The binding is built by hand from the inflated layout on first access. The views iv_bg and
     * sp_content are only checked for presence and are not passed to the binding. iv_close becomes
     * closeButton and sub_action becomes exitButton. The root must be an AutoConstraintLayout or
     * the cast throws.
     */
    private val binding by lazy {
        val popupId = R.id.popup_content_layout
        val ivBgId = R.id.iv_bg
        val ivCloseId = R.id.iv_close
        val publishButtonId = R.id.publishButton
        val spContentId = R.id.sp_content
        val subActionId = R.id.sub_action
        getView<android.view.View>(popupId).let { parentView ->
            // 缺少必需的子视图时抛出异常
            fun missingId(id: Int): Nothing =
                throw NullPointerException(
                    "Missing required view with ID: " + parentView.resources.getResourceName(id)
                )
            // The lookups are nested, so only the first missing ID in the order iv_bg, iv_close,
            // publishButton, sp_content, sub_action is named in the NullPointerException.
            ViewBindings.findChildViewById<AppCompatImageView>(parentView, ivBgId)
                ?.let { ivBg ->
                    ViewBindings.findChildViewById<AppCompatImageView>(parentView, ivCloseId)
                        ?.let { ivClose ->
                            ViewBindings
                                .findChildViewById<PaintExitPublishButton>(parentView, publishButtonId)
                                ?.let { publishButton ->
                                    ViewBindings
                                        .findChildViewById<Space>(parentView, spContentId)
                                        ?.let { spContent ->
                                            ViewBindings
                                                .findChildViewById<AppCompatImageView>(parentView, subActionId)
                                                ?.let { subAction ->
                                                    ColorPopupPaintExitPublishBinding(
                                                        parentView as AutoConstraintLayout,
                                                        ivClose,
                                                        publishButton,
                                                        subAction
                                                    )
                                                }
                                                ?: missingId(subActionId)
                                        }
                                        ?: missingId(spContentId)
                                }
                                ?: missingId(publishButtonId)
                        }
                        ?: missingId(ivCloseId)
                }
                ?: missingId(ivBgId)
        }
    }

    /**
     * This is null until the first publish click, and each later launch overwrites it.
     */
    private var publishJob: Job? = null

    override fun initPopup(popupView: BaseXPopupView) {
        // 注册点击事件
        binding.closeButton.setOnClickListener {
            // ClickUtils.isFastClick is given an 800 ms window for this view, and the click is
            // ignored when it returns true.
            if (!ClickUtils.isFastClick(it, 800L)) {
                SoundManager.getInstance().playClick()
                // dismiss also cancels any publish still running.
                dismiss()
                AioClickPoint.paintExitPublish("关闭")
                PaintSharjahPoint.reportExitPublishClick(paintId, "关闭")
            }
        }
        // 退出按钮
        binding.exitButton.setOnClickListener {
            if (!ClickUtils.isFastClick(it, 800L)) {
                SoundManager.getInstance().playClick()
                // The activity is finished right after the popup closes, and the cast throws a
                // ClassCastException if the popup was created with a non-Activity context.
                dismiss()
                (context as Activity).finish()
                AioClickPoint.paintExitPublish("直接退出")
                PaintSharjahPoint.reportExitPublishClick(
                    paintId,
                    "回到首页"
                )
            }
        }
        // 发布按钮
        binding.publishButton.setOnClickListener {
            if (!ClickUtils.isFastClick(it, 800L)) {
                SoundManager.getInstance().playClick()
                // 不允许点击打断
                if (!binding.publishButton.isInterrupt) {
                    AioClickPoint.paintExitPublish("发布")
                    PaintSharjahPoint.reportExitPublishClick(paintId, "发布")
                    // The state is set before launching, so the button changes at once, before the
                    // flow emits LoadingState.
                    binding.publishButton.state = PaintExitPublishButton.State.PendingPublishing
                    // exceptionHandler is passed as the launch context, so a failure that
                    // onCompletion does not swallow reaches that handler instead of crashing the
                    // scope.
                    publishJob = mainScope.launch(context = exceptionHandler) {
                        handlePublish()
                    }
                }
            }
        }
        AioClickPoint.defaultSource
        // The show events are sent once per initPopup, after the listeners are attached.
        AiolosPoint(AiolosEvent.PAINT_PUBLISH_POPUP_SHOW).report()
        SharjahPoint.addParamsAndReport(
            SharjahPoint(SharjahEvent.PaintExitPublishShow),
            "function",
            "画作",
            "paintingID",
            paintId
        )
    }

    /**
     * The repository flow drives the button. An emitted ErrorState is a normal value handled in
     * collect, while a thrown exception ends the flow and is handled in onCompletion. Cancellation
     * from dismiss is excluded, so the button keeps its last state.
     */
    private suspend fun handlePublish() {
        MainCommunityRepository
            .publishPaintCreation(
                paintId,
                drawId,
                creationBitmap,
                null,
                isModelPaint
            )
            .onCompletion { error ->
                // 不是取消（如主动退出界面）时，需要恢复按钮状态
                if (error != null && error !is CancellationException) {
                    // Example: a network exception thrown mid-publish takes the button from
                    // Publishing back to Normal and shows the generic data error toast.
                    binding.publishButton.state = PaintExitPublishButton.State.Normal
                    KidsToastUtil.showToastRes(R.string.mvp_loadservice_data_error, Toast.LENGTH_SHORT)
                }
            }
            .collect { state ->
                when (state) {
                    // 修改发布按钮加载状态
                    is LoadingState -> {
                        // A LoadingState that arrives before any click state update is harmless,
                        // because PendingPublishing was already set on click.
                        binding.publishButton.state = PaintExitPublishButton.State.Publishing
                    }
                    // 发布成功
                    is PublishSuccessState -> {
                        // The completion sound and the Complete state are shown at the same
                        // moment, before the pause.
                        SoundManager.getInstance()
                            .playSound(null, SoundType.PublichCompleted)
                        binding.publishButton.state = PaintExitPublishButton.State.Complete
                        // If the popup is dismissed during this 1200 ms delay, the job is
                        // cancelled, so neither the toast nor finish runs.
                        delay(1200)
                        KidsToastUtil.showToastRes(
                            R.string.color_theme_publish_success,
                            Toast.LENGTH_LONG
                        )
                        // 1.2 秒后退出画板界面
                        (context as Activity).finish()
                    }
                    // 发布失败
                    is ErrorState -> {
                        // ErrorState carries its own message, shown as a long toast, and the
                        // button is reset here because onCompletion only sees thrown errors.
                        KidsToastUtil.showToast(Toast.LENGTH_LONG, state.error)
                        binding.publishButton.state = PaintExitPublishButton.State.Normal
                    }

                    else -> Unit
                }
            }
    }

    /**
     * The base class inflates this layout, and the lazy binding later searches it for the view
     * IDs.
     */
    override fun getLayoutId(): Int = R.layout.color_popup_paint_exit_publish

    /**
     * A tap outside is reported the same way as the close button, but without the debounce or the
     * click sound.
     */
    override fun onClickOutside() {
        dismiss()
        AioClickPoint.paintExitPublish("关闭")
        PaintSharjahPoint.reportExitPublishClick(paintId, "关闭")
    }

    /**
     * Only an active job is cancelled, so a finished publish is left alone. The cancellation ends
     * the flow with a CancellationException, which onCompletion ignores.
     */
    override fun dismiss() {
        super.dismiss()
        if (publishJob?.isActive == true) {
            publishJob?.cancel()
        }
    }

}
