/*
 * Wraps one to four floats in Ha, Ia, Ja or Ka. The La extensions work by index: e fills a fresh
 * c() instance with the receiver's a(i) for every i below b(), and f does the same from source
 * into the receiver.
 */
package unnamed

fun a(v1: Float): Ha {
    return Ha(v1)
}

fun b(v1: Float, v2: Float): Ia {
    return Ia(v1, v2)
}

fun c(v1: Float, v2: Float, v3: Float): Ja {
    return Ja(v1, v2, v3)
}

fun d(v1: Float, v2: Float, v3: Float, v4: Float): Ka {
    return Ka(v1, v2, v3, v4)
}

fun <T : La> T.e(): T {
    return newInstance().apply {
        (0 until b()).forEach { i ->
            e(i, this@e.a(i))
        }
    }
}

fun <T : La> T.f(source: T) {
    (0 until b()).forEach { i ->
        this@f.e(i, source.a(i))
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : La> T.newInstance(): T {
    return c() as T
}
