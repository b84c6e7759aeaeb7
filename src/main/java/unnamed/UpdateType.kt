/*
 * Lists the three possible update states; java.io.Serializable lets Java serialization write them.
 */
package unnamed

import java.io.Serializable

enum class UpdateType : Serializable {
    REQUIRED_UPDATE,
    OPTIONAL_UPDATE,
    NO_UPDATE,
}
