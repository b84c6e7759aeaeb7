/*
 * Wraps a KType, forwarding its classifier, annotations, arguments and nullability unchanged,
 * while defining its own equality, hash and string form.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

internal class KTypeWrapper(private val origin: KType) : KType {
    override val classifier: KClassifier?
        get() = origin.classifier

    override val annotations: List<Annotation>
        get() = origin.annotations

    override val arguments: List<KTypeProjection>
        get() = origin.arguments

    override val isMarkedNullable: Boolean
        get() = origin.isMarkedNullable

    /**
     * Equal only to another KTypeWrapper with an equal origin, where both classifiers are KClass
     * with the same Java class; any other classifier gives false. The hash uses only the origin,
     * which equal wrappers share.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (origin != (other as? KTypeWrapper)?.origin) {
            return false
        }
        val thisClassifier = classifier
        if (thisClassifier is KClass<*>) {
            val otherClassifier = (other as? KType)?.classifier
            if (otherClassifier != null && otherClassifier is KClass<*>) {
                return thisClassifier.java == otherClassifier.java
            }
        }
        return false
    }

    override fun hashCode(): Int = origin.hashCode()

    override fun toString(): String = "KTypeWrapper: $origin"
}
