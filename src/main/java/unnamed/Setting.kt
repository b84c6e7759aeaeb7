/*
 * A closed set of setting kinds: a boolean setting with a default value, and an unknown setting
 * that keeps only id and title.
 */
package unnamed

sealed interface Setting {
    data class BooleanSetting(val id: String, val title: String, val defaultValue: Boolean) : Setting {
        override fun toString(): String = "Boolean(id=$id, title=$title, defaultValue=$defaultValue)"
    }

    data class UnknownSetting(private val id: String, private val title: String) : Setting {
        override fun toString(): String = "Unknown(id=$id, title=$title)"
    }
}
