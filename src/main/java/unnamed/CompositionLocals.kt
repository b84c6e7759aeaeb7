/*
 * Lookup helpers cast a typed CompositionLocal key to CompositionLocal<Any?> to query an fA1 map,
 * and provideCompositionLocals builds a new map from the provided values.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> fA1.containsLocal(key: CompositionLocal<T>) = containsKey(key as CompositionLocal<Any?>)

fun <T> fA1.getLocalValue(key: CompositionLocal<T>): T {
  @Suppress("UNCHECKED_CAST")
  val state = (get(key as CompositionLocal<Any?>) ?: key.a()) as Ht2<T>
  return state.a(this)
}

fun provideCompositionLocals(
  values: Array<out ProvidedValue<*>>,
  parentScope: fA1,
  previous: fA1 = gA1.a()
): fA1 {
  val mapBuilder = gA1.a().c()
  for (value in values) {
    @Suppress("UNCHECKED_CAST") val locals = value.b() as ProvidableCompositionLocal<Any?>
    // A value is skipped only when value.a() is false and the parent scope already holds this
    // local.
    if (value.a() || !parentScope.containsLocal(locals)) {
      @Suppress("UNCHECKED_CAST")
      mapBuilder[locals] = locals.b(value as ProvidedValue<Any?>, previous.get(locals) as Ht2<Any?>?)
    }
  }
  return mapBuilder.build()
}
