package unnamed

/**
 * @param error the [PositionedMessage] which led to this exception
 * */
class PositionException(error: PositionedMessage) : Exception(
    "Position ${error.position}: ${error.asRawText()}"
)
