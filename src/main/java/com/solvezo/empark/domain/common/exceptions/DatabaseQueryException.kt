/*
 * A runtime exception whose message names the entity that has no query, or says the entity is
 * null.
 */
package com.solvezo.empark.domain.common.exceptions

class DatabaseQueryException(missingEntityName: String?) : RuntimeException() {
    override val message = if (missingEntityName != null) "$missingEntityName has no query defined" else "Entity is null"
}
