/*
 * Wraps a loaded AdObject as a rewarded offers ad. The companion load call launches on the
 * registry's "load_scope" scope, builds REWARDED_OFFERS load options with a fresh random UUID,
 * asks UnityAdsImplementation to load, and passes either a new RewardedOffersAd or an error to the
 * caller's listener. Each instance watches its ad object's state on the ad player's scope and
 * reports the first EXPIRED value through onAdExpired. show launches on the "show_scope" scope,
 * writes the show configuration and resolved activity onto the shared AdObject, then forwards the
 * SDK's show callbacks to the RewardedOffersShowListener, translating completion states and show
 * errors into public types.
 */
package com.unity3d.ads

import android.content.Context
import com.unity3d.ads.core.data.datasource.CurrentActivityDataSource
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import com.unity3d.ads.core.data.model.LoadAdType
import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.extensions.toUUID
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.misc.Utilities
import quasavel.v1.ErrorOuterClass.PublicErrorCode
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * A rewarded offers ad.
 *
 * Load a rewarded offers Ad using [RewardedOffersAd.load].
 * The provided [onAdExpired] `var` allows you to register a callback for when the
 * Ad expires.
 *
 * Then, when ready you can display the ad through [show].
 * The rewarded offers ad will report a set of states to its [show] listener.
 * See [RewardedOffersShowListener] and [ShowFinishState] for more detail on those hooks.
 */
@UnityAdsExperimental
public class RewardedOffersAd(
    internal val adObject: AdObject,
    internal val safeCallbackInvoke: SafeCallbackInvoke,
) {

    /**
     * Listener called once when the rewarded offers ad expires.
     */
    public var onAdExpired: AdExpiredListener<RewardedOffersAd>? = null

    /**
     * If the ad object has no player, or the player has no scope, nothing is launched and
     * onAdExpired never fires. take(1) stops collecting after the first EXPIRED state, so the
     * callback runs at most once. onAdExpired is read when that state arrives, so a listener
     * assigned after construction but before expiry is still called.
     */
    init {
        adObject.adPlayer?.scope?.launch {
            adObject.state
                .filter { it == AdObjectState.EXPIRED }
                .take(1)
                .collect {
                    safeCallbackInvoke.invoke {
                        onAdExpired?.onAdExpired(this@RewardedOffersAd)
                    }
                }
        }
    }

    /**
     * Returns at once. The work runs in a coroutine on the "show_scope" scope, so every listener
     * callback arrives after this method has returned.
     */
    public fun show(
        context: Context,
        configuration: ShowConfiguration? = null,
        listener: RewardedOffersShowListener? = null
    ) {
        ServiceProvider.getRegistry()
            .resolveService<CoroutineScope>(ServiceKey("show_scope", CoroutineScope::class))
            .launch {
            val adViewerShowOptions =
                UnityAdsShowOptions().apply {
                    // The show is tied to the loaded ad by sending the ad object's opportunityId,
                    // converted to a UUID string, as the object id.
                    objectId = adObject.opportunityId.toUUID().toString()

                    // With a null configuration, customRewardString is null and extras is an empty
                    // map.
                    showConfiguration = ShowConfigurationInternal(
                        customRewardString = configuration?.customRewardString,
                        extras = configuration?.extras.orEmpty()
                    )
                }
            // These writes happen before the SDK show call, so code that reads the ad object
            // during the show sees this configuration. playerServerId becomes null when no
            // configuration is given.
            adObject.showConfiguration = configuration
            adObject.playerServerId = configuration?.customRewardString
            val currentActivityDataSource = ServiceProvider.getRegistry()
                .resolveService<CurrentActivityDataSource>(ServiceKey(instanceClass = CurrentActivityDataSource::class))
            val sendDiagnosticEvent = ServiceProvider.getRegistry()
                .resolveService<SendDiagnosticEvent>(ServiceKey(instanceClass = SendDiagnosticEvent::class))
            val sessionRepository = ServiceProvider.getRegistry()
                .resolveService<SessionRepository>(ServiceKey(instanceClass = SessionRepository::class))

            val currentActivity = currentActivityDataSource.getCurrentActivity()

            // commitExtras receives the raw current activity before resolveEffectiveActivity picks
            // the activity to store.
            context.commitExtras(activity = currentActivity, configuration)

            val finalActivity = context.resolveEffectiveActivity(
                currentActivity,
                adObject,
                sendDiagnosticEvent,
                sessionRepository
            )
            // The activity is held through a WeakReference, so the ad object does not keep it
            // alive. The field is set to null when no activity is resolved.
            adObject.activity = finalActivity?.let { WeakReference(it) }

            // A new UnityAdsSDK instance is created for every show call.
            val sdk = UnityAdsSDK()
            sdk.show(
                adObject.placementId,
                adViewerShowOptions,
                object : Listeners {
                    override fun onStart(placementId: String) {
                        listener?.onStarted(this@RewardedOffersAd)
                    }

                    override fun onClick(placementId: String) {
                        listener?.onClicked(this@RewardedOffersAd)
                    }

                    override fun onRewarded(placementId: String) {
                    }

                    override fun onComplete(
                        placementId: String,
                        state: UnityAds.UnityAdsShowCompletionState
                    ) {
                        // The mapping is one to one: COMPLETED becomes COMPLETED and SKIPPED
                        // becomes SKIPPED. Any new completion state would stop this when from
                        // compiling.
                        val finishState = when (state) {
                            UnityAds.UnityAdsShowCompletionState.COMPLETED -> ShowFinishState.COMPLETED
                            UnityAds.UnityAdsShowCompletionState.SKIPPED -> ShowFinishState.SKIPPED
                        }
                        listener?.onCompleted(this@RewardedOffersAd, finishState)
                    }

                    override fun onLeftApplication(placementId: String) {
                        // Nothing to do in this case
                    }

                    override fun onError(
                        placementId: String,
                        error: UnityAds.UnityAdsShowError,
                        message: String
                    ) {
                        // Only TIMEOUT, EXPIRED and ALREADY_SHOWING get their own public codes.
                        // Every other show error becomes PUBLIC_ERROR_CODE_SHOW_INTERNAL. The
                        // listener receives the code's number and the text from getShowErrorMsg,
                        // while the SDK's message argument is dropped.
                        val abstractedErrorCode = when (error) {
                            UnityAds.UnityAdsShowError.TIMEOUT -> PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT
                            UnityAds.UnityAdsShowError.EXPIRED -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED
                            UnityAds.UnityAdsShowError.ALREADY_SHOWING -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN
                            else -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL
                        }
                        listener?.onFailed(
                            this@RewardedOffersAd,
                            UnityAdsError(abstractedErrorCode.number, getShowErrorMsg(abstractedErrorCode))
                        )
                    }
                }
            )
        }
    }

    public companion object {
        @JvmStatic
        public fun load(configuration: LoadConfiguration, listener: LoadListener<RewardedOffersAd>) {
            ServiceProvider.getRegistry()
                .resolveService<CoroutineScope>(ServiceKey("load_scope", CoroutineScope::class))
                .launch {
                // runCatching only covers exceptions thrown while the options are built and load
                // is called. Failures the SDK reports through onAdLoadFail go straight to the
                // listener.
                runCatching {
                    // The placement id and a map copy of the extras are carried over. The three
                    // nulls leave the remaining fields unset, and the ad type is fixed to
                    // REWARDED_OFFERS.
                    val loadConfigurationInternal = LoadConfigurationInternal(
                        configuration.placementId,
                        null,
                        null,
                        null,
                        configuration.extras.toMap(),
                        LoadAdType.REWARDED_OFFERS
                    )
                    // Each load gets a fresh random UUID as its object id, so two loads of the
                    // same placement have different ids.
                    val uuid = UUID.randomUUID()
                    val loadOptions = UnityAdsLoadOptions().apply {
                        objectId = uuid.toString()
                        loadConfiguration = loadConfigurationInternal
                    }
                    UnityAdsImplementation.getInstance().load(
                        configuration.placementId,
                        loadOptions,
                        object : InternalLoadListener {
                            override fun onAdLoaded(adObject: AdObject) {
                                // SafeCallbackInvoke is resolved for each loaded ad, and the new
                                // instance uses it for its expiry callback.
                                val safeCallbackInvoke = ServiceProvider.getRegistry()
                                    .resolveService<SafeCallbackInvoke>(ServiceKey(instanceClass = SafeCallbackInvoke::class))
                                listener.onAdLoaded(
                                    ad = RewardedOffersAd(adObject = adObject, safeCallbackInvoke = safeCallbackInvoke),
                                    error = null
                                )
                            }

                            // Exactly one of ad and error is non-null in each listener call. Here
                            // the ad is null and the SDK's error is passed through unchanged.
                            override fun onAdLoadFail(error: UnityAdsError) {
                                listener.onAdLoaded(
                                    ad = null,
                                    error = error
                                )
                            }
                        }
                    )
                }.onFailure { e ->
                    Utilities.wrapCustomerListener {
                        // An unexpected exception is reported under the INIT_UNKNOWN public code,
                        // with the exception's message added to the text. The call is wrapped in
                        // Utilities.wrapCustomerListener.
                        listener.onAdLoaded(
                            ad = null,
                            error = UnityAdsError(
                                PublicErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN.number,
                                "Unity Ads SDK load failed due to unexpected error: ${e.message}"
                            )
                        )
                    }
                }
            }
        }
    }
}
