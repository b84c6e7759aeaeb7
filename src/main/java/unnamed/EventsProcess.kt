package unnamed

import io.reactivex.Observable

/**
 * The events channel of each service category (EventsInteractor keeps each channel id).
 */
interface EventsProcess {
    fun observeChannel(module: ServiceCategory): Observable<Resource<Unit>>
}
