/*
 * Registers a null-safe enum adapter that decodes unknown names to defaultValue, or to null when
 * none is given, and returns the builder so calls can be chained.
 */
@file:JvmName("MoshiFactoryKt")

package com.solvezo.empark.data.api.common.factories

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter

fun <T : Enum<T>> Moshi.Builder.addEnumAdapter(
    enumType: Class<T>,
    defaultValue: T? = null,
) = apply {
    add(
        enumType,
        EnumJsonAdapter.create(enumType).withUnknownFallback(defaultValue).nullSafe(),
    )
}
