/*
 * Each mode pairs a read flag with a write flag, and the two getters expose them, covering all
 * four combinations.
 */
package unnamed

enum class AccessMode(
    private val readEnabled: Boolean,
    private val writeEnabled: Boolean,
) {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    val isReadEnabled: Boolean
        get() = this.readEnabled

    val isWriteEnabled: Boolean
        get() = this.writeEnabled
}
