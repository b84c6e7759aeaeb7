/*
 * A function object that returns the same fixed message on every call.
 */
package unnamed

object InputLeftoverMessage : () -> String {
    override fun invoke(): String = "There is more input to consume"
}
