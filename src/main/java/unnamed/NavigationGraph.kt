package unnamed

import androidx.navigation.c

/**
 * Each call configures a fresh builder, so arguments never share state.
 */
inline fun buildNavigation(name: String, builder: c.() -> Unit): NamedNavArgument {
    val argumentBuilder = c()
    argumentBuilder.builder()
    return NamedNavArgument(name, argumentBuilder.a())
}
