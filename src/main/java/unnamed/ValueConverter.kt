/*
 * Two-way conversion contract between original values and saveable forms, where either direction
 * may yield null.
 */
package unnamed

internal interface ValueConverter<Original, Saveable : Any> {

    fun ConverterScope.toSaveable(value: Original): Saveable?

    fun toOriginal(value: Saveable): Original?
}
