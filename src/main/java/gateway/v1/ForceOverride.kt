/*
 * Defines the Dsl used to fill in TestData messages, which carry three override strings. testData
 * and TestData.copy create it with _create around a builder, run the caller's block on it, and
 * then call _build. Every property and method writes through to that one builder, so changes made
 * in the block appear in the built message.
 */
package gateway.v1

object ForceOverride {
  /**
   * The constructor is private, so instances come only from _create; PublishedApi lets the public
   * inline builder functions reach _create and _build.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gateway.v1.TestData.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.TestData.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.TestData = _builder.build()

    public var forceCampaignId: kotlin.String
      @JvmName("getForceCampaignId")
      get() = _builder.getForceCampaignId()
      @JvmName("setForceCampaignId")
      set(value) {
        _builder.setForceCampaignId(value)
      }
    /**
     * After clearing, hasForceCampaignId returns false and the getter reads the field's default
     * again.
     */
    public fun clearForceCampaignId() {
      _builder.clearForceCampaignId()
    }
    public fun hasForceCampaignId(): kotlin.Boolean {
      return _builder.hasForceCampaignId()
    }

    public var forceCountry: kotlin.String
      @JvmName("getForceCountry")
      get() = _builder.getForceCountry()
      @JvmName("setForceCountry")
      set(value) {
        _builder.setForceCountry(value)
      }
    public fun clearForceCountry() {
      _builder.clearForceCountry()
    }
    public fun hasForceCountry(): kotlin.Boolean {
      return _builder.hasForceCountry()
    }

    public var forceCountrySubdivision: kotlin.String
      @JvmName("getForceCountrySubdivision")
      get() = _builder.getForceCountrySubdivision()
      @JvmName("setForceCountrySubdivision")
      set(value) {
        _builder.setForceCountrySubdivision(value)
      }
    public fun clearForceCountrySubdivision() {
      _builder.clearForceCountrySubdivision()
    }
    public fun hasForceCountrySubdivision(): kotlin.Boolean {
      return _builder.hasForceCountrySubdivision()
    }
  }
}
