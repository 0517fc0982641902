/*
 * Publishes the finished painting to the community. It checks the user profile, builds the
 * creation bitmap, then collects the repository's publish flow into a PublishStateCollector bound
 * to the popup and the publish button.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import androidx.fragment.app.FragmentActivity

import com.ralbetec.jalnoren.color.repository.MainCommunityRepository
import com.ralbetec.jalnoren.color.ui.popup.EditProfilePopup
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton

import kotlinx.coroutines.flow.onCompletion

class HandlePublishCoroutine(
    private val activity: FragmentActivity,
    private val popup: DrawCompletePopup,
    private val publishButton: ThemePublishButton
) {
    suspend fun run() {
        // 校验用户资料
        EditProfilePopup.validateUserProfileEdit(activity)
        // 生成上传作品
        val result = try {
            // A thrown exception and a failed Result both reset the button to None and end the run
            // without publishing.
            popup.generateCreationBitmap()
        } catch (e: Exception) {
            publishButton.changeState(ThemePublishButton.State.None)
            return
        }
        val bitmap = result.getOrElse {
            publishButton.changeState(ThemePublishButton.State.None)
            return
        }
        MainCommunityRepository.publishPaintCreation(
            popup.themeId,
            popup.drawId,
            bitmap,
            popup.photoFramePath,
            popup.isModelPaint
        ).onCompletion {
            // This runs when the flow ends; the cause is null on success and the error otherwise.
            handlePublishError(publishButton, it)
        }.collect(
            PublishStateCollector(
                popup = popup,
                publishButton = publishButton
            )
        )
    }
}
