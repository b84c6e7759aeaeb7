/*
 * Computes a Float from a MapperInput, with or without a Float factor.
 */
package unnamed

interface ValueMapper2 {
    fun evaluate(c: MapperInput): Float
    fun evaluateWithFactor(c: MapperInput, m: Float): Float
}
