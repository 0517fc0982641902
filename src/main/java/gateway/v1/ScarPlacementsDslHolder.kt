/*
 * Exposes a Config builder through the protobuf Kotlin DSL, with plain properties for scalar and
 * message fields and a map view with put, set, remove, putAll and clear for the scar placements
 * keyed by string. The Dsl holds one builder, created via _create and finished via _build, and
 * every setter and clear writes into that builder immediately. Message-typed fields come with has
 * functions, and error also has errorOrNull, because their plain getters do not reveal whether the
 * field was set.
 */
package gateway.v1

import gateway.v1.ConfigOuterClass.ScarPlacement
import gateway.v1.ErrorInfoOuterClass.ErrorInfo

object ScarPlacementsDslHolder {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: gateway.v1.ConfigOuterClass.Config.Builder
    ) {
        companion object {
            /**
             * Published so inline initializers can call it while the constructor stays private;
             * the builder passed in is the one all later edits mutate.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: gateway.v1.ConfigOuterClass.Config.Builder): Dsl = Dsl(builder)
        }

        /**
         * Returns an immutable Config snapshot, and the Dsl can keep editing the same builder
         * afterwards.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): gateway.v1.ConfigOuterClass.Config = _builder.build()

        var universalRequestUrl: kotlin.String
            @JvmName("getUniversalRequestUrl")
            get() = _builder.getUniversalRequestUrl()
            @JvmName("setUniversalRequestUrl")
            set(value) {
                _builder.setUniversalRequestUrl(value)
            }
        fun clearUniversalRequestUrl() {
            _builder.clearUniversalRequestUrl()
        }

        /**
         * Reading an unset message field through the protobuf getter yields the default instance,
         * not null, so check hasError or use errorOrNull to tell the two cases apart.
         */
        var error: gateway.v1.ErrorInfoOuterClass.ErrorInfo
            @JvmName("getError")
            get() = _builder.getError()
            @JvmName("setError")
            set(value) {
                _builder.setError(value)
            }
        fun clearError() {
            _builder.clearError()
        }
        /**
         * @return Whether the error field is set.
         */
        fun hasError(): kotlin.Boolean {
            return _builder.hasError()
        }
        /**
         * Declared as an extension on Dsl so it reads as errorOrNull inside a block; the
         * this@errorOrNull label selects the receiver's builder.
         */
        val Dsl.errorOrNull: ErrorInfo?
            get() = this@errorOrNull._builder.errorOrNull

        /**
         * The scar placements, keyed by string.
         */
        val scarPlacements: com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>
            /**
             * Read-only view built from getScarPlacementsMap on each access; edits go through the
             * extensions below.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("getScarPlacementsMap")
            get() = com.google.protobuf.kotlin.DslMap(
                _builder.getScarPlacementsMap()
            )
        @kotlin.jvm.JvmSynthetic
        @JvmName("putScarPlacements")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>.put(key: kotlin.String, value: ScarPlacement) {
            // Inserts the entry, replacing any placement already stored under the same key.
            _builder.putScarPlacements(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("setScarPlacements")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>.set(key: kotlin.String, value: ScarPlacement) {
            // Enables scarPlacements["id"] = placement, which delegates to put.
            put(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("removeScarPlacements")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>.remove(key: kotlin.String) {
            // Removing a key that is not present leaves the map unchanged.
            _builder.removeScarPlacements(key)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("putAllScarPlacements")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>.putAll(map: kotlin.collections.Map<kotlin.String, ScarPlacement>) {
            // Merges the given entries into the map, and keys that are already present take the
            // new values.
            _builder.putAllScarPlacements(map)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearScarPlacements")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, ScarPlacement, ScarPlacementsProxy>.clear() {
            _builder.clearScarPlacements()
        }

        fun hasScarPlacements(): kotlin.Boolean {
            // Map fields carry no presence flag, so this reports whether the map is non-empty: it
            // is false after clear and true once any entry has been put.
            return _builder.getScarPlacementsMap().isNotEmpty()
        }

        var countOfLastShownCampaigns: kotlin.Int
            @JvmName("getCountOfLastShownCampaigns")
            get() = _builder.getCountOfLastShownCampaigns()
            @JvmName("setCountOfLastShownCampaigns")
            set(value) {
                _builder.setCountOfLastShownCampaigns(value)
            }
        fun clearCountOfLastShownCampaigns() {
            _builder.clearCountOfLastShownCampaigns()
        }

        var triggerInitializationCompletedRequest: kotlin.Boolean
            @JvmName("getTriggerInitializationCompletedRequest")
            get() = _builder.getTriggerInitializationCompletedRequest()
            @JvmName("setTriggerInitializationCompletedRequest")
            set(value) {
                _builder.setTriggerInitializationCompletedRequest(value)
            }
        fun clearTriggerInitializationCompletedRequest() {
            _builder.clearTriggerInitializationCompletedRequest()
        }

        /**
         * Follows the same message-field pattern as error, so call hasNativeConfiguration before
         * relying on the getter's value.
         */
        var nativeConfiguration: gateway.v1.NativeConfigurationOuterClass.NativeConfiguration
            @JvmName("getNativeConfiguration")
            get() = _builder.getNativeConfiguration()
            @JvmName("setNativeConfiguration")
            set(value) {
                _builder.setNativeConfiguration(value)
            }
        fun clearNativeConfiguration() {
            _builder.clearNativeConfiguration()
        }
        /**
         * @return Whether the nativeConfiguration field is set.
         */
        fun hasNativeConfiguration(): kotlin.Boolean {
            return _builder.hasNativeConfiguration()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class ScarPlacementsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
}
