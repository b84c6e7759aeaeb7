/*
 * Two splash error kinds, marked Serializable so they can be serialized.
 */
package unnamed

import java.io.Serializable

public enum class SplashErrorType : Serializable {
    NO_INTERNET,
    GENERIC;
}
