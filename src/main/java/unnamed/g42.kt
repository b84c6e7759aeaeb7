/*
 * Top-level functions with short names, each passing its arguments unchanged to a matching
 * function on j42, h42, i42, k42 or l42 and returning that result. None of them holds state or
 * adds logic of its own.
 */
@file:JvmName("g42")

package unnamed

import kotlin.coroutines.CoroutineContext

fun <T : R, R> a(
    source: fh0<out T>,
    initial: R,
    context: CoroutineContext?,
    composer: SG?,
    changed: Int,
    defaults: Int
): E62<R> = j42.b(source, initial, context, composer, changed, defaults)

fun <T> b(
    source: F62<out T>,
    context: CoroutineContext?,
    composer: SG?,
    changed: Int,
    defaults: Int
): E62<T> = j42.c(source, context, composer, changed, defaults)

fun c(): Dc1<QW> = h42.b()

fun <T> d(policy: f42<T>, calculation: () -> T): E62<T> = h42.c(policy, calculation)

fun <T> e(calculation: () -> T): E62<T> = h42.d(calculation)

fun <T> f(): m42<T> = l42.a()

/**
 * The spread operator passes the elements on one by one instead of as a single array argument.
 */
fun <T> g(vararg elements: T): m42<T> = l42.b(*elements)

fun <T> h(value: T, policy: f42<T>): yc1<T> = l42.c(value, policy)

fun i(value: Any?, policy: f42<*>?, mask: Int, marker: Any?): yc1<*> = l42.d(value, policy, mask, marker)

fun <T> j(): f42<T> = k42.a()

/**
 * k, l and m differ only in how many keys they pass, two, one or none. Each goes to a different
 * function of i42 with the same producer, composer and changed arguments.
 */
fun <T> k(
    initialValue: T,
    key1: Any?,
    key2: Any?,
    producer: suspend CI1<T>.() -> Unit,
    composer: SG?,
    changed: Int
): E62<T> = i42.a(initialValue, key1, key2, producer, composer, changed)

fun <T> l(
    initialValue: T,
    key1: Any?,
    producer: suspend CI1<T>.() -> Unit,
    composer: SG?,
    changed: Int
): E62<T> = i42.b(initialValue, key1, producer, composer, changed)

fun <T> m(
    initialValue: T,
    producer: suspend CI1<T>.() -> Unit,
    composer: SG?,
    changed: Int
): E62<T> = i42.c(initialValue, producer, composer, changed)

fun <T> n(): f42<T> = k42.b()

fun <T> o(value: T, composer: SG?, changed: Int): E62<T> = l42.e(value, composer, changed)

fun <T> p(block: () -> T): fh0<T> = j42.e(block)

fun <T> q(): f42<T> = k42.c()
