package unnamed

/**
 * Represents a value of a parametrized header.
 * Header value consists of the [content] (main value) and the [parameters].
 */
public abstract class HeaderValue(protected val content: String, public val parameters: List<HeaderValueParam>) {
    /**
     * Find parameter by [name] (case-insensitive)
     */
    public fun findParameterValue(name: String): String? {
        // The first matching parameter wins when names repeat.
        for (i in parameters.indices) {
            val param = parameters[i]
            if (param.name.equals(name, ignoreCase = true)) return param.value
        }

        return null
    }

    /**
     * Renders the content followed by `; name=value` pairs, quoting values where needed.
     */
    public override fun toString(): String = if (parameters.isEmpty()) content
    else buildString(content.length + parameters.sumOf { it.name.length + it.value.length + 3 }) {
        append(content)
        for (i in parameters.indices) {
            val param = parameters[i]
            append("; ")
            append(param.name)
            append("=")
            if (param.value.needsQuoting()) {
                append(param.value.quote())
            } else {
                append(param.value)
            }
        }
    }

    public companion object
}
