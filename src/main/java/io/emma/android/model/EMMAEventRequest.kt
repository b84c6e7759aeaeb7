package io.emma.android.model

/** An event to track: its token (the event's name) and the attributes sent with it. */
class EMMAEventRequest(val token: String) {
    var attributes: Map<String, Any>? = null
}
