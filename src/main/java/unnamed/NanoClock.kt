/*
 * Clock whose now() reads System.nanoTime, so it suits interval measurement only.
 */
package unnamed

object NanoClock : Clock() {
    override fun now(): Long = System.nanoTime()
}
