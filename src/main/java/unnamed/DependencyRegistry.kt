package unnamed

/**
 * Registry of dependencies looked up by id.
 */
interface DependencyRegistry {
    /**
     * Lookups take an id, while addDependency takes a whole Dependency.
     */
    fun getDependencies(id: String): List<String>

    fun isDependencyEnabled(id: String): Boolean

    fun addDependency(dependency: Dependency)

    fun isDependencyRemoved(id: String): Boolean
}
