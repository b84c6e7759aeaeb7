package unnamed

/**
 * The other column name (the JSON key) that the annotated ORMLite field is known by.
 */
@Target(AnnotationTarget.FIELD)
annotation class ColumnAlias(val name: String)
