/*
 * Declares the notification settings contract and, in the nested Api, its Retrofit HTTP mapping.
 * The calls read and replace an account's per-type notification configs, keyed by account token,
 * and bind or unbind an FCM registration token. Each call returns an RxJava Observable, with Unit
 * where only completion matters. Every path embeds VERSION, so changing it moves all four
 * endpoints at once.
 */
package com.solvezo.empark.data.api.notifications

import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Body

interface IEOSNotificationConfigsService {

    fun getNotificationConfigs(accountToken: String): Observable<List<EOSNotificationConfigResponse>>

    /**
     * The config list sent here is the same shape getNotificationConfigs returns, so a fetched
     * list can be edited and posted back.
     */
    fun updateNotificationConfigs(accountToken: String, @Body notificationRequest: List<EOSNotificationConfigResponse>): Observable<Unit>

    fun registerForNotifications(fcmRegistrationToken: String, accountToken: String): Observable<Unit>

    fun unregisterFromNotifications(fcmRegistrationToken: String): Observable<Unit>

    interface Api {

        @GET("api/$VERSION/notifications/{account_token}")
        fun getNotificationConfigs(@Path("account_token") accountToken: String): Observable<List<EOSNotificationConfigResponse>>

        @POST("api/$VERSION/notifications/{account_token}")
        fun updateNotificationConfigs(@Path("account_token") accountToken: String, @Body notificationRequest: List<EOSNotificationConfigResponse>): Observable<Unit>

        // Both tokens travel as path segments, not in a body, so they must be valid URL path text
        // once Retrofit encodes them.
        @POST("api/$VERSION/notifications/fcm/{fcm_registration_token}/{account_token}")
        fun registerForNotifications(@Path("fcm_registration_token") fcmRegistrationToken: String, @Path("account_token") accountToken: String): Observable<Unit>

        // Uses POST like registration; the route differs only in omitting the account token
        // segment.
        @POST("api/$VERSION/notifications/fcm/{fcm_registration_token}")
        fun unregisterFromNotifications(@Path("fcm_registration_token") fcmRegistrationToken: String): Observable<Unit>
    }

    companion object {
        /**
         * Must stay a compile-time constant because the annotation strings above interpolate it.
         */
        const val VERSION = "v1.0"
    }
}
