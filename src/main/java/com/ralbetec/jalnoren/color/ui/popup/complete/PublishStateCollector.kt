package com.ralbetec.jalnoren.color.ui.popup.complete

import android.widget.Toast
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.data.state.ErrorState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.data.state.PublishSuccessState
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Maps each publish page state onto the publish button and popup.
 */
internal class PublishStateCollector(
    private val popup: DrawCompletePopup,
    private val publishButton: ThemePublishButton
) : FlowCollector<PageUiState> {


    /**
     * Flow collection is sequential, so the next state waits until this call returns, including
     * the success branch's IO work and delay.
     */
    override suspend fun emit(value: PageUiState) {
        when (value) {
            is LoadingState -> {
                publishButton.changeState(ThemePublishButton.State.Publishing)
            }

            is PublishSuccessState -> {
                // The popup keeps the published creation returned by the state.
                popup.creationItem = value.creation
                SoundManager.getInstance()
                    .playSound(null, SoundType.PublichCompleted)
                publishButton.changeState(ThemePublishButton.State.Published)
                // Saved creation files for this theme and draw are removed on IO, and the
                // remaining steps continue after cleanup completes.
                withContext(Dispatchers.IO) {
                    SaveImageHandler.cleanCreation(
                        popup.themeId,
                        popup.drawId,
                        popup.isModelPaint
                    )
                }
                // The button shows Published for 1200 ms before the success toast appears and the
                // button is disabled.
                delay(1200L)
                KidsToastUtil.showToastRes(R.string.color_theme_publish_success, Toast.LENGTH_LONG)
                popup.togglePublishButtonState(enabled = false, published = false)
            }

            is ErrorState -> {
                // Shows the error text carried by the state, and lets the user retry by resetting
                // the button to None.
                KidsToastUtil.showToast(Toast.LENGTH_LONG, value.error)
                publishButton.changeState(state = ThemePublishButton.State.None)
            }


            else -> {}
        }
    }
}
