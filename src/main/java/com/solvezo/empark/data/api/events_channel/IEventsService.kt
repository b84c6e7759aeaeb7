/*
 * Declares the events channel lookup and the Retrofit Api behind it, where Api issues GET
 * api/v1/events/channel with module sent as a query parameter.
 */
package com.solvezo.empark.data.api.events_channel

import com.solvezo.empark.data.api.events_channel.models.EventsChannelResponse

import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Query

interface IEventsService {

    companion object {
        const val VERSION = "v1"
    }

    fun getChannel(module: String): Observable<EventsChannelResponse>

    interface Api {

        @GET("api/$VERSION/events/channel")
        fun getChannel(@Query("module") module: String): Observable<EventsChannelResponse>
    }
}
