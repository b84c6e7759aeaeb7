/*
 * Reads optional video frame settings from request parameters by key and casts each value to its
 * expected type.
 */
package unnamed

fun RequestParameters.getVideoFrameMicros(): Long? = value("coil#video_frame_micros") as Long?

fun RequestParameters.getVideoFrameOption(): Int? = value("coil#video_frame_option") as Int?

fun RequestParameters.getVideoFramePercent(): Double? = value("coil#video_frame_percent") as Double?
