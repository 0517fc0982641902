/*
 * Runs a one-time background warm-up of the privacy device info source and times it. The first
 * invoke flips an atomic flag and launches a coroutine in the supplied scope, while later or
 * concurrent calls return at once. The coroutine moves to the IO dispatcher for warmUp and logs
 * any failure other than cancellation. It then sends exactly one of two diagnostic events with the
 * elapsed milliseconds.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.log.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Warms the privacy device info signals once, on the IO dispatcher, and reports
 * how long the warm-up took as a diagnostic event.
 */
internal class AndroidWarmNonInitSignals(
    private val warmUpScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val privacyDeviceInfoDataSource: PrivacyDeviceInfoDataSource,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val logger: Logger,
) : WarmNonInitSignals {

    /**
     * Set by the first invoke and never reset, so a failed warm-up is not retried by later calls.
     */
    private val started = AtomicBoolean(false)

    override operator fun invoke() {
        if (!started.compareAndSet(false, true)) {
            return
        }
        warmUpScope.launch {
            // Marked before the dispatcher switch, so the reported time includes moving to the IO
            // dispatcher as well as warmUp itself.
            val startMark = TimeSource.Monotonic.markNow()
            // Cancellation is rethrown; any other failure is captured in the result.
            val warmResult = try {
                withContext(ioDispatcher) {
                    privacyDeviceInfoDataSource.warmUp()
                }
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            warmResult.exceptionOrNull()?.let { warmError ->
                logger.error("Failed to warm non-init signals: ${warmError.message}", warmError)
            }

            val diagnosticName = if (warmResult.isSuccess) {
                "native_warm_non_init_signals_success_time"
            } else {
                "native_warm_non_init_signals_failure_time"
            }

            // Sent for both outcomes. For example, a warm-up taking 1.5 ms reports 1.5 under the
            // success name, or under the failure name if warmUp threw.
            sendDiagnosticEvent(
                diagnosticName,
                startMark.elapsedNow().toDouble(DurationUnit.MILLISECONDS),
            )
        }
    }
}
