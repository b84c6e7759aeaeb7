/*
 * Passes getChannel straight to the Retrofit client, adding no caching, mapping or error handling
 * to the returned Observable.
 */
package com.solvezo.empark.data.api.events_channel

import com.solvezo.empark.data.api.events_channel.models.EventsChannelResponse

import io.reactivex.Observable

internal class EventsService(private val client: IEventsService.Api) : IEventsService {

    override fun getChannel(module: String): Observable<EventsChannelResponse> {
        return client.getChannel(module)
    }
}
