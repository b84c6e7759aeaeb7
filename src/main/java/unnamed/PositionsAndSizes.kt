/*
 * Two int arrays, held as given without copying, one of positions and one of sizes.
 */
package unnamed

class PositionsAndSizes(val positions: IntArray, val sizes: IntArray)
