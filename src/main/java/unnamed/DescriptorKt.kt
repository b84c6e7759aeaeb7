/*
 * Helpers that find the class behind a contextual descriptor, even when nullable, and fetch the
 * module's contextual serializer descriptor for it.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * Nullable wrappers are peeled recursively; other descriptors give null.
 */
internal fun SerialDescriptor.unwrapKClass(): KClass<*>? = when (this) {
    is ContextualDescriptor -> kClass
    is NullableSerialDescriptor -> original.unwrapKClass()
    else -> null
}

/**
 * Null without a contextual class or registered serializer.
 */
internal fun SerializersModule.findDescriptor(descriptor: SerialDescriptor): SerialDescriptor? = descriptor
    .unwrapKClass()
    ?.let { getContextual(it) }?.descriptor

internal fun SerialDescriptor.wrapWithContext(context: KClass<*>): SerialDescriptor = ContextualDescriptor(this, context)
