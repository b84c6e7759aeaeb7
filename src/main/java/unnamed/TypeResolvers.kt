/*
 * Internal entry points that forward serializer lookups by Java Type, KClass or KType to two
 * resolver objects without adding logic. Each lookup has a non-null variant and an OrNull twin
 * whose result may be null. Registry-receiver functions pass the registry through, while
 * class-only lookups take no registry.
 */
package unnamed

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

internal fun SerializerRegistry.serializerForJavaType(type: Type): Serializer<Any> =
    JavaTypeSerializers.resolve(this, type)

/**
 * Resolves a classifier together with serializers already found for its type arguments. The
 * createErrorType lambda is passed through without being called here, and the result may be null.
 */
internal fun serializerForClassifier(
    clazz: KClass<Any>,
    typeArguments: List<Serializer<Any?>>,
    createErrorType: () -> KClassifier
): Serializer<out Any?>? =
    KTypeSerializers.resolveClassifier(clazz, typeArguments, createErrorType)

internal fun <T : Any> serializerOf(clazz: KClass<T>): Serializer<T> =
    KTypeSerializers.resolveClass(clazz)

internal fun SerializerRegistry.serializerForKType(type: KType): Serializer<Any> =
    KTypeSerializers.resolveType(this, type)

internal fun SerializerRegistry.serializerOrNullForJavaType(type: Type): Serializer<Any>? =
    JavaTypeSerializers.resolveOrNull(this, type)

internal fun <T : Any> serializerOrNullOf(clazz: KClass<T>): Serializer<T>? =
    KTypeSerializers.resolveClassOrNull(clazz)

internal fun SerializerRegistry.serializerOrNullForKType(type: KType): Serializer<Any>? =
    KTypeSerializers.resolveTypeOrNull(this, type)

/**
 * Resolves several types in one call and passes forceNullable through unchanged. The whole list
 * result may be null.
 */
internal fun SerializerRegistry.serializersForTypes(
    types: List<KType>,
    forceNullable: Boolean
): List<Serializer<Any>>? =
    KTypeSerializers.resolveTypes(this, types, forceNullable)
