/*
 * Reflection helpers that turn a KType into a Java Type, check instances against a KClass, and
 * wrap type data in a TypeDescriptor.
 */
package unnamed

import java.lang.reflect.Type

import kotlin.jvm.java
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType

/**
 * The opt-in is required because javaType is experimental.
 */
@OptIn(ExperimentalStdlibApi::class)
fun KType.platformType(): Type = javaType

fun Any.isInstanceOf(type: KClass<*>): Boolean = type.java.isInstance(this)

fun createTypeToken(reifiedType: Type, kClass: KClass<*>, kType: KType?): TypeDescriptor {
    return TypeDescriptor(kClass, reifiedType, kType)
}
