package unnamed

/**
 * An editing operation to be applied to an `EditBuffer`.
 */
internal fun interface EditCommand {
    /**
     * Executes the command on the [EditBuffer].
     */
    fun execute(buffer: EditBuffer)
}
