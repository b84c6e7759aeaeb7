/*
 * Pairs the CODE_ENTERED event name with parameters that hold the entered code.
 */
package unnamed

/**
 * A charger code entered on the code search screen.
 */
class CodeEntered(code: String) : ActionEvent {

    override val name: String = "CODE_ENTERED"

    override val data: AnalyticsParamsProvider = CodeEnteredParams(code)
}

private class CodeEnteredParams(private val code: String) : AnalyticsParamsProvider {
    /**
     * The linked map keeps insertion order: the success flag first, then the code under
     * charger_code.
     */
    override fun toAnalyticsMap(isSuccess: Boolean, includeUserInfo: Boolean): Map<String, Any?> =
        linkedMapOf(ResultCodes.success to isSuccess, "charger_code" to code)
}
