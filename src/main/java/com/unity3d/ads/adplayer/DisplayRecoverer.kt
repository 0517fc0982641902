package com.unity3d.ads.adplayer

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.FocusState
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Recovers a fullscreen display after its activity was destroyed externally.
 *
 * Two layers of detection are available:
 * - Generic: an external destroy of the display
 * - Task removal: reported by AdTaskRemovalDetectionService as an
 *   additional signal
 */
internal class DisplayRecoverer(
    private val opportunityId: String,
    private val adObject: AdObject?,
    private val sessionRepository: SessionRepository,
    private val focusRepository: FocusRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val context: Context,
    private val orientationRepository: OrientationRepository,
    private val showOptions: AndroidShowOptions,
) {
    companion object {
        private const val RECOVERY_TIMEOUT_MS = 5_000L
        const val DEFAULT_MAX_BACKGROUND_AGE_MS = 30_000L
        const val EXTRA_RECOVERY_REATTACH = "isRecoveryReattach"
    }

    private val incidentInProgress = AtomicBoolean(false)

    /**
     * Tracks when the display became hidden.
     * 0 means currently visible (foreground).
     * Uses elapsedRealtime() for drift-safe monotonic measurement.
     */
    private val displayHiddenAtMs = AtomicLong(0)

    /**
     * Attempts to reattach the display to a newly focused activity.
     * Returns true if recovery succeeded or another incident is already
     * being handled.
     */
    suspend fun handleExternalDestroy(sdkAlreadyDestroyed: Boolean): Boolean {
        // Only the first caller handles an incident; concurrent or later callers get true without
        // attempting anything. The flag is cleared only after a successful recovery, so once an
        // attempt fails or is skipped, every later call also returns true.
        if (!incidentInProgress.compareAndSet(false, true)) {
            return true
        }

        return try {
            sendDiagnosticEvent("native_show_display_external_destroy", null, null, null, adObject)

            // Check for task removal signal
            val taskRemovalDetected = AdTaskRemovalDetectionService.consumeTaskRemoved()

            // Returns false with the incident flag still set, so later destroys are not handled.
            if (sdkAlreadyDestroyed) {
                return false
            }

            attemptDisplayRecovery(taskRemovalDetected).also { recovered ->
                // Only a successful recovery allows handling a later incident
                if (recovered) {
                    incidentInProgress.set(false)
                }
            }
        } catch (c: CancellationException) {
            throw c
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Starts continuous tracking of display visibility.
     * Monitors DisplayMessage.VisibilityChanged for this opportunity
     * to track when the display becomes hidden and gates recovery on
     * background age.
     */
    fun start(scope: CoroutineScope) {
        AndroidFullscreenWebViewAdPlayer.displayMessages
            .filterIsInstance<DisplayMessage.VisibilityChanged>()
            .onEach { message ->
                if (message.opportunityId == opportunityId) {
                    // compareAndSet keeps the earliest hidden time when several hidden messages
                    // arrive in a row, so the background age is not reset until the display is
                    // visible again.
                    if (message.isVisible) {
                        // Display is visible — reset timestamp
                        displayHiddenAtMs.set(0L)
                    } else {
                        // Display just became hidden — start tracking background age
                        displayHiddenAtMs.compareAndSet(0L, SystemClock.elapsedRealtime())
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * Stop the task removal detection service.
     */
    fun stop() {
        AdTaskRemovalDetectionService.stop(context)
    }

    private suspend fun attemptDisplayRecovery(taskRemoved: Boolean): Boolean {
        sendDiagnosticEvent("native_show_display_recovery_attempt", null, null, null, adObject)

        // WebView-less loading-only campaigns not yet supported
        if (adObject?.webViewLessLoadingRequiredData != null) {
            fail("webview_less_unsupported")
            return false
        }

        // Check task removal first
        if (taskRemoved) {
            fail("task_removed")
            return false
        }

        // Gate only on elapsed hidden time (runs continuously, not just at recovery time)
        val hiddenAt = displayHiddenAtMs.get()
        // Zero means visible, so the gate is skipped. For example, hidden at 10_000 and now 45_000
        // gives 35_000 ms, which exceeds the 30_000 default and fails.
        if (hiddenAt != 0L && (SystemClock.elapsedRealtime() - hiddenAt) > maxBackgroundAgeMs()) {
            fail("background_age_exceeded")
            return false
        }

        // Waits up to 5 s for a focused activity that is not the fullscreen display itself.
        // Focused states whose weak reference was cleared are skipped.
        val foregrounded = withTimeoutOrNull(RECOVERY_TIMEOUT_MS) {
            focusRepository.focusState
                .mapNotNull { state ->
                    (state as? FocusState.Focused)?.activity?.get()
                        ?.takeIf { it !is FullScreenWebViewDisplay }
                }
                .first()
        }

        if (foregrounded == null) {
            fail("foreground_timeout")
            return false
        }

        // Check host mismatch
        val hostActivity = adObject?.activity?.get()
        // If the host activity was collected, the mismatch check is skipped and any foreground
        // activity is accepted.
        if (hostActivity != null && hostActivity != foregrounded) {
            fail("host_mismatch")
            return false
        }

        // Launch the new display and wait for confirmation
        val confirmed = withTimeoutOrNull(RECOVERY_TIMEOUT_MS) {
            // The scoped async is cancelled along with this block when the timeout fires.
            coroutineScope {
                val listenerStarted = CompletableDeferred<Unit>()

                // The listener subscribes before the launch so a DisplayReady sent right after
                // startActivity is not missed.
                val displayReady = async {
                    AndroidFullscreenWebViewAdPlayer.displayMessages
                        .onSubscription { listenerStarted.complete(Unit) }
                        .first { message ->
                            message is DisplayMessage.DisplayReady && message.opportunityId == opportunityId
                        }
                }

                // Ensure subscription is active before launching
                listenerStarted.await()

                // A launch failure also yields null, so it is reported as confirm_timeout rather
                // than as a separate reason.
                if (launchDisplay(foregrounded).isFailure) {
                    displayReady.cancel()
                    return@coroutineScope null
                }

                displayReady.await()
            }
        }

        if (confirmed != null) {
            sendDiagnosticEvent("native_show_display_recovery_success", null, null, null, adObject)
            return true
        } else {
            fail("confirm_timeout")
            return false
        }
    }

    private fun launchDisplay(context: Context): Result<Unit> {
        val defaultFlag = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        // A configured value of 0 selects the default flags.
        val flag = sessionRepository.nativeConfiguration.overwriteIntentFlagActivity
            .takeIf { it != 0 } ?: defaultFlag

        return runCatching {
            // This context is the foregrounded activity, not the class's context field.
            context.startActivity(getIntent(context, flag))
        }.recoverCatching { firstFailure ->
            // Retry once with the default flags if custom flags were used
            if (flag != defaultFlag) {
                context.startActivity(
                    getIntent(context, defaultFlag)
                )
            } else {
                throw firstFailure
            }
        }
    }

    private fun getIntent(context: Context, flag: Int): Intent {
        val intent = Intent(context, FullScreenWebViewDisplay::class.java).apply {
            putExtra("opportunityId", opportunityId)
            showOptions.unityAdsShowOptions?.let {
                putExtra("showOptions", JSONObject(it).toString())
            }
            addFlags(flag)
            putExtra(
                "orientation",
                orientationRepository.resumedActivityOrientation.value
            )
            // Marks this launch as a recovery reattach.
            putExtra(EXTRA_RECOVERY_REATTACH, true)
        }
        return intent
    }

    /**
     * Returns the maximum time (in ms) the display may be hidden before
     * recovery is skipped. Zero means use [DEFAULT_MAX_BACKGROUND_AGE_MS].
     */
    private fun maxBackgroundAgeMs(): Long {
        // Zero means use the default. For example, a value of 10000 gives a 10_000 ms limit.
        val configured = sessionRepository.featureFlags
            .recoverFullscreenDisplayMaxBackgroundAgeMs
            .takeIf { it != 0 }
        return configured?.toLong() ?: DEFAULT_MAX_BACKGROUND_AGE_MS
    }

    private fun fail(reason: String) {
        sendDiagnosticEvent(
            "native_show_display_recovery_failure",
            null,
            mapOf("reason" to reason),
            null,
            adObject
        )
    }
}
