/*
 * Three JSON polymorphism settings; what each does depends on the code reading them.
 */
package unnamed

public enum class JsonPolymorphism {
    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC
}
