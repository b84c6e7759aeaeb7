package unnamed

import kotlin.reflect.KClass

/** True when [value] is an instance of one of [classes]. */
fun isInstanceOfAny(value: Any, classes: List<KClass<*>>): Boolean = classes.any { it.isInstance(value) }
