/*
 * Creates DiagnosticEvent messages with the DSL, either from an empty builder or as an edited copy
 * of an existing event, and reads the session timestamp as null when it is unset.
 */
package gateway.v1

import gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent
import gateway.v1.SessionTimestamps.SessionTimestamp

@kotlin.jvm.JvmName("-initializediagnosticEvent")
inline fun initializeDiagnosticEvent(block: DiagnosticEventKt.Dsl.() -> kotlin.Unit): DiagnosticEvent =
  DiagnosticEventKt.Dsl.Companion._create(DiagnosticEvent.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun DiagnosticEvent.copy(block: gateway.v1.DiagnosticEventKt.Dsl.() -> kotlin.Unit): DiagnosticEvent =
  gateway.v1.DiagnosticEventKt.Dsl._create(this.toBuilder()).apply { block() }._build()
val DiagnosticEventOuterClass.DiagnosticEventOrBuilder.sessionTimestampOrNull: SessionTimestamp? get() = if (hasSessionTimestamp()) getSessionTimestamp() else null
