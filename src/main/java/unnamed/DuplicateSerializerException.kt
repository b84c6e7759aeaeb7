/*
 * Thrown when a serializer for a concrete class is registered twice within one base class.
 */
package unnamed

import kotlin.reflect.KClass

public class DuplicateSerializerException : IllegalArgumentException {
    public constructor(msg: String) : super(msg)

    public constructor(baseClass: KClass<*>, concreteClass: KClass<*>) : this("Serializer for $concreteClass already registered in the scope of $baseClass")
}
