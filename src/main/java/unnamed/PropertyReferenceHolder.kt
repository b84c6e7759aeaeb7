/*
 * Keeps a mutable Int property reference in a private field and exposes nothing else.
 */
package unnamed

import kotlin.reflect.KMutableProperty0

private class PropertyReferenceHolder(
    @Suppress("CanBePrimaryConstructorProperty")
    private val reference: KMutableProperty0<Int>
)
