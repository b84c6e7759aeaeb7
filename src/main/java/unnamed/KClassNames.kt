/*
 * Gives any KClass a nullable canonicalName property, read through the class's x() call.
 */
package unnamed

import kotlin.reflect.KClass

val <T : Any> KClass<T>.canonicalName: String?
    inline get() = this.x()
