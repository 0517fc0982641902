/*
 * Builds DiagnosticEventRequest messages through a builder-backed DSL, starting from a fresh
 * builder for new messages or from toBuilder() of an existing message for copies.
 */
package gateway.v1

@kotlin.jvm.JvmSynthetic
@JvmName("-initializediagnosticEventRequest")
public inline fun diagnosticEventRequest(block: BatchDslHolder.BatchDsl.() -> Unit): DiagnosticEventProto.DiagnosticEventRequest =
  BatchDslHolder.BatchDsl._create(DiagnosticEventProto.DiagnosticEventRequest.newBuilder())
    .apply { block() }
    ._build()

/**
 * Leaves the receiver unchanged, because block edits a builder taken from it and _build returns a
 * separate message.
 */
@kotlin.jvm.JvmSynthetic

public inline fun DiagnosticEventProto.DiagnosticEventRequest.copy(block: BatchDslHolder.BatchDsl.() -> Unit): DiagnosticEventProto.DiagnosticEventRequest =
  BatchDslHolder.BatchDsl._create(this.toBuilder()).apply { block() }._build()
