/*
 * unsupported() always throws UnsupportedOperationException, so no code after a call to it runs.
 */
package unnamed

private val lock = Any()

fun unsupported(): Nothing
{
    throw UnsupportedOperationException()
}
