package io.emma.android.exceptions

/** Thrown for a session key that the SDK can't take (too short to hold an API user and key). */
class EMMASessionKeyException(message: String) : Exception(message)
