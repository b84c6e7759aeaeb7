/*
 * Names configuration entries, each carrying its string key in value.
 */
package unnamed

enum class ConfigKey(val value: String) {

    HISTORY_INTERVALS(value = "historyIntervals"),

    PLAZA_TOKENS(value = "plazaTokens"),

    OFFENSES_TIMER_THRESHOLDS("offensesTimerThresholds"),

    OFFENSES_TIMER_MAX_DURATION_IN_SECONDS("offensesTimerMaxDurationInSeconds")
}
