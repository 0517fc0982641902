/*
 * Top-level entry points for the QuickCapabilities DSL. quickCapabilities starts from a new
 * builder, while each copy starts from toBuilder of an existing message, so fields the block does
 * not touch carry over and the receiver stays unchanged. The OrNull properties turn an unset
 * android or ios into null. Every path runs the block on a Dsl from _create and ends with _build.
 */
@file:JvmName("QuickCapabilitiesKtKt")

package quasavel.v1

@kotlin.jvm.JvmName("_initializequickCapabilities")
public inline fun quickCapabilities(block: quasavel.v1.QuickCapabilitiesKt.Dsl.() -> kotlin.Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities =
  quasavel.v1.QuickCapabilitiesKt.Dsl._create(quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.newBuilder()).apply { block() }._build()
/**
 * For example, copying a message with android set and calling clearAndroid in the block returns
 * one with no platform set, while the original keeps android.
 */
@kotlin.jvm.JvmSynthetic
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.copy(block: quasavel.v1.QuickCapabilitiesKt.Dsl.() -> kotlin.Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities =
  quasavel.v1.QuickCapabilitiesKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * The android field, or `null` if it is not set.
 */
public inline val quasavel.v1.InitializationRequestOuterClass.QuickCapabilitiesOrBuilder.androidOrNull: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android?
  get() = if (hasAndroid()) getAndroid() else null

/**
 * The ios field, or `null` if it is not set.
 */
public inline val quasavel.v1.InitializationRequestOuterClass.QuickCapabilitiesOrBuilder.iosOrNull: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios?
  get() = if (hasIos()) getIos() else null

/**
 * Starts from the existing capabilities, so += appends after them: [a] with += b gives [a, b];
 * call clear first to replace the list.
 */
@kotlin.jvm.JvmSynthetic
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.copy(block: quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl.() -> kotlin.Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android =
  quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios.copy(block: quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl.() -> kotlin.Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios =
  quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl._create(this.toBuilder()).apply { block() }._build()
