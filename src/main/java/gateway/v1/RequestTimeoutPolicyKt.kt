/*
 * Top-level entry points for building a RequestTimeoutPolicy with the DSL, either from scratch or
 * from an existing message.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializerequestTimeoutPolicy")
public inline fun requestTimeoutPolicy(block: `gateway`.v1.RequestTimeoutPolicyKt.Dsl.() -> kotlin.Unit): `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy =
  `gateway`.v1.RequestTimeoutPolicyKt.Dsl._create(`gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder, so timeouts the block does not assign keep the receiver's values, and the
 * receiver message itself is left unchanged.
 */
public inline fun `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy.copy(block: `gateway`.v1.RequestTimeoutPolicyKt.Dsl.() -> kotlin.Unit): `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy =
  `gateway`.v1.RequestTimeoutPolicyKt.Dsl._create(this.toBuilder()).apply { block() }._build()
