/*
 * Interface of five methods: four take an Int and return Int, and one returns Any?.
 */
package unnamed

interface lL0 {
    fun X(width: Int): Int

    fun e0(height: Int): Int

    fun i0(height: Int): Int

    fun l(): Any?

    fun u(width: Int): Int
}
