/*
 * Serializable contract exposing one row list-item setup configuration as its payload.
 */
package unnamed

import java.io.Serializable

interface ContentPayload : Serializable {
    val payload: ListItemContracts.Row.RowListItemSetupConfig
}
