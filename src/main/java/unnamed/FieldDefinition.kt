package unnamed

/**
 * A field which has a default value.
 */
abstract class FieldDefinition<Target, Type> : FieldSpec<Target, Type> {
  /**
   * Shows the default value alongside the field name.
   */
  override fun toString(): String = "The field $name (default value is $defaultValue)"
}
