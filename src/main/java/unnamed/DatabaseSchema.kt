/*
 * A versioned schema that creates the database, or migrates it between two versions, through a
 * driver.
 */
package unnamed

interface DatabaseSchema<T : ValueHolder<Unit>> {
    val version: Long

    fun createSchema(driver: W52): T
    fun migrate(
        driver: W52,
        oldVersion: Long,
        newVersion: Long,
        vararg callbacks: MigrationCallback,
    ): T
}
