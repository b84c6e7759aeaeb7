/*
 * Passes each notification call straight to the Retrofit-built Api with its arguments unchanged
 * and returns the same Observable. Callers depend on the outer interface, while the HTTP paths,
 * verbs and path parameters live only on the nested Api.
 */
package com.solvezo.empark.data.api.notifications

import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse

class EOSNotificationConfigsService(private val client: IEOSNotificationConfigsService.Api) : IEOSNotificationConfigsService {

    override fun getNotificationConfigs(accountToken: String) =
            client.getNotificationConfigs(accountToken)

    override fun updateNotificationConfigs(accountToken: String, notificationRequest: List<EOSNotificationConfigResponse>) =
            client.updateNotificationConfigs(accountToken, notificationRequest)

    /**
     * Argument order matches Api.registerForNotifications, so the FCM token fills the first path
     * segment and the account token the second.
     */
    override fun registerForNotifications(fcmRegistrationToken: String, accountToken: String) =
            client.registerForNotifications(fcmRegistrationToken, accountToken)

    override fun unregisterFromNotifications(fcmRegistrationToken: String) =
            client.unregisterFromNotifications(fcmRegistrationToken)
}
