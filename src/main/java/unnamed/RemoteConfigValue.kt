package unnamed

import kotlinx.serialization.KSerializer

/**
 * A remote config value decoded with its serializer; a missing or undecodable value is a GENERIC failure.
 */
fun <T> RemoteConfigReader.getValue(remoteConfig: RemoteConfigKey, serializer: KSerializer<T>): DataResult<T> =
    try {
        DataResult.Success(ApiJson.json.decodeFromString(serializer, getEncodedData(remoteConfig)))
    } catch (e: Exception) {
        DataResult.Failure(OperationError(type = ErrorType.GENERIC, details = MessageErrorDetails(message = e.message.orEmpty())))
    }
