package unnamed

import kotlinx.serialization.json.Json

/**
 * The JSON format of the SDK's HTTP clients: keys the models do not know are skipped.
 */
internal object ApiJson {
    val json: Json = Json { ignoreUnknownKeys = true }
}
