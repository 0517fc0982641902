/*
 * Wraps a DiagnosticEventBatch builder in the protobuf Kotlin DSL so a batch of diagnostic events
 * can be built with list-style syntax. A Dsl is created only through _create around an existing
 * builder, changed through the extension functions on the batch list, and then turned into a
 * message by _build. Every list operation writes straight into that one builder, and the
 * BatchProxy type argument binds these extensions to this field alone.
 */
package gateway.v1

object BatchDslHolder {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: gateway.v1.DiagnosticEventOuterClass.DiagnosticEventBatch.Builder
    ) {
        companion object {
            /**
             * Internal but published, so inline initializer functions in callers can reach it
             * while the constructor stays private.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: gateway.v1.DiagnosticEventOuterClass.DiagnosticEventBatch.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds an immutable message from the builder's current contents, so later edits through
         * this Dsl do not change a message already returned.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): gateway.v1.DiagnosticEventOuterClass.DiagnosticEventBatch = _builder.build()

        val batch: com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>
            /**
             * Wraps getBatchList afresh on each read, so it always shows the current events;
             * changes go through the extensions below, not through this view.
             */
            @kotlin.jvm.JvmSynthetic
            get() = com.google.protobuf.kotlin.DslList(
                _builder.getBatchList()
            )
        /**
         * @param value The batch to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addBatch")
        fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.add(value: gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent) {
            _builder.addBatch(value)
        }
        /**
         * @param value The batch to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignBatch")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.plusAssign(value: gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent) {
            // Lets batch += event append one event, delegating to add.
            add(value)
        }
        /**
         * @param values The batch to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllBatch")
        fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.addAll(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent>) {
            _builder.addAllBatch(values)
        }
        /**
         * @param values The batch to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllBatch")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.plusAssign(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent>) {
            // Overload for collections: batch += listOf(a, b) appends a and then b after the
            // existing events.
            addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The batch to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setBatch")
        operator fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.set(index: kotlin.Int, value: gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent) {
            // Replaces the event at index, which must already exist, so it must lie between 0 and
            // the list size minus one.
            _builder.setBatch(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearBatch")
        fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, BatchProxy>.clear() {
            _builder.clearBatch()
        }


        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class BatchProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
}
