/*
 * Builds DiagnosticTag messages through a DSL block: diagnosticTag starts from an empty builder,
 * and copy starts from toBuilder of an existing message, so fields the block leaves untouched keep
 * the source's values.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializediagnosticTag")
public inline fun diagnosticTag(block: `gateway`.v1.DiagnosticTagKt.Dsl.() -> kotlin.Unit): `gateway`.v1.DiagnosticTagOuterClass.DiagnosticTag =
  `gateway`.v1.DiagnosticTagKt.Dsl._create(`gateway`.v1.DiagnosticTagOuterClass.DiagnosticTag.newBuilder()).apply { block() }._build()

public inline fun `gateway`.v1.DiagnosticTagOuterClass.DiagnosticTag.copy(block: `gateway`.v1.DiagnosticTagKt.Dsl.() -> kotlin.Unit): `gateway`.v1.DiagnosticTagOuterClass.DiagnosticTag =
  `gateway`.v1.DiagnosticTagKt.Dsl._create(this.toBuilder()).apply { block() }._build()
