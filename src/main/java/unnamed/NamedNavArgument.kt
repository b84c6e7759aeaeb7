package unnamed

import androidx.navigation.NavArgument

/**
 * A wrapper around a [NavArgument], which associates a [name] with a given [NavArgument].
 *
 * @param name The name associated with the given [argument].
 * @param argument The [NavArgument] associated with the given [name].
 */
public class NamedNavArgument internal constructor(
    public val name: String,
    public val argument: NavArgument
)
