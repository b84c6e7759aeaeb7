/*
 * Lets implementers supply Modifier extensions, one taking an Alignment and one taking none.
 */
package unnamed

interface Aligner {
    fun Modifier.align(alignment: Alignment): Modifier

    fun Modifier.normalize(): Modifier
}
