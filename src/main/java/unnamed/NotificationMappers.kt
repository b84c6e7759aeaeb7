/*
 * Converts notification settings between timespan states, config models and server config
 * responses. Timespan states round-trip through a list and a map of enabled flags. Each config
 * model becomes a one-item response, and responses expand into one model per usable item.
 */
package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigItem
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan

/**
 * Yields one entry per timespan constant even for a null or partial map, with missing spans
 * treated as disabled, ordered by minutes.
 */
fun Map<LocalNotificationTimespan, LocalNotificationEntryState>?.toTimespanStates(): List<NotificationState> {
    return LocalNotificationTimespan.values().map { span ->
        NotificationState(
            span,
            this?.get(span)?.state ?: false
        )
    }.sortedBy { it.timespan.timespanInMinutes }
}

fun List<NotificationState>?.toStateMap(): Map<LocalNotificationTimespan, Boolean> {
    // A null list gives an empty map, and a duplicate timespan keeps the last entry's flag.
    return this?.associateBy({ it.timespan }, { it.isEnabled }) ?: emptyMap()
}

/**
 * Map notification setting to EOSNotificationConfigResponse model
 * 1 ConfigModel <==> 1 EOSNotificationConfigResponse
 */
fun ConfigModel.toConfigResponse(): EOSNotificationConfigResponse {
    return EOSNotificationConfigResponse(
        token = this.token,
        type = this.type,
        config_items = listOf(
            EOSNotificationConfigItem(
                token = this.channel.token,
                channel_type = this.channel.channelType,
                is_enabled = this.isAnyEnabled()
            )
        )
    )
}

fun List<EOSNotificationConfigResponse>.toNotificationSettings(): List<ConfigModel> {
    // Untyped responses and items without a channel type are dropped, so the !! below never fails.
    // For example, two items where one lacks a channel type yield one model.
    return this.filter { it.type != null }.flatMap { res ->
        res.config_items.filter { it.channel_type != null }.map {
            ServerConfigItem(
                token = res.token,
                type = res.type!!,
                channel = NotificationChannel(it.token, it.channel_type!!),
                group = NotificationChannelGroup.findByChannelType(it.channel_type!!),
                enabled = it.is_enabled
            )
        }
    }
}
