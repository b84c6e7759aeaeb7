/*
 * Contract for a log sink: one log call plus an integer level.
 */
package unnamed

public interface Logger5 {
    public fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)

    public val level: Int
}
