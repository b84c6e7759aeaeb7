package unnamed

/**
 * Flags for test infrastructure purpose
 */
internal object TestTagFlags {

    /**
     * Semantics key telling whether test tags are used as resource ids.
     */
    val testTagsAsResourceId =
        SemanticsKey<Boolean>(
            "TestTagsAsResourceId",
            false,
            { parentValue, _ -> parentValue }
        )
}
