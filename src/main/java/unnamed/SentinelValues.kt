/*
 * Declares three named CancelledMarker constants as static Java fields.
 */
@file:JvmName("SentinelValues")

package unnamed

@JvmField
val nullSentinel = CancelledMarker("NULL")

@JvmField
val uninitializedSentinel = CancelledMarker("UNINITIALIZED")

@JvmField
val doneSentinel = CancelledMarker("DONE")
