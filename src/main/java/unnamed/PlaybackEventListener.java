package unnamed;

import android.util.SparseArray;

import androidx.media3.common.Metadata;

import com.google.common.base.Objects;

import java.io.IOException;
import java.util.List;

/**
 * A listener for playback events.
 */
public interface PlaybackEventListener {

    /**
     * Container for information about an event.
     */
    final class EventTime {

        /** Elapsed real-time at the time of the event, in milliseconds. */
        public final long realtimeMs;

        /** Playback timeline at the time of the event. */
        public final PlaybackTimeline timeline;

        /** Window index in the {@link #timeline} this event belongs to. */
        public final int windowIndex;

        /** Media period identifier for the media period this event belongs to, or null. */
        public final MediaSourceInfo.PeriodId mediaPeriodId;

        /** Position in the window or ad this event belongs to at the time of the event, in milliseconds.
         */
        public final long eventPlaybackPositionMs;

        /** Current timeline at the time of the event. */
        public final PlaybackTimeline currentTimeline;

        /** Window index in the {@link #currentTimeline} at the time of the event. */
        public final int currentWindowIndex;

        /** Media period identifier of the current media period, or null. */
        public final MediaSourceInfo.PeriodId currentMediaPeriodId;

        /** Position in the current window or ad at the time of the event, in milliseconds. */
        public final long currentPlaybackPositionMs;

        /** Total buffered duration at the time of the event, in milliseconds. */
        public final long totalBufferedDurationMs;

        /**
         * Creates new instance with the given values.
         *
         * @param realtimeMs See {@link #realtimeMs}.
         * @param timeline See {@link #timeline}.
         * @param windowIndex See {@link #windowIndex}.
         * @param mediaPeriodId See {@link #mediaPeriodId}.
         * @param eventPlaybackPositionMs See {@link #eventPlaybackPositionMs}.
         * @param currentTimeline See {@link #currentTimeline}.
         * @param currentWindowIndex See {@link #currentWindowIndex}.
         * @param currentMediaPeriodId See {@link #currentMediaPeriodId}.
         * @param currentPlaybackPositionMs See {@link #currentPlaybackPositionMs}.
         * @param totalBufferedDurationMs See {@link #totalBufferedDurationMs}.
         */
        public EventTime(
                long realtimeMs,
                PlaybackTimeline timeline,
                int windowIndex,
                MediaSourceInfo.PeriodId mediaPeriodId,
                long eventPlaybackPositionMs,
                PlaybackTimeline currentTimeline,
                int currentWindowIndex,
                MediaSourceInfo.PeriodId currentMediaPeriodId,
                long currentPlaybackPositionMs,
                long totalBufferedDurationMs) {
            // No argument is checked. Null period ids and any timeline are stored exactly as
            // passed.
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        /**
         * Value equality over all ten fields. Two events with identical times, positions and
         * timelines compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class match. EventTime is final, so this matches what an instanceof check
            // would accept.
            if (o == null || EventTime.class != o.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) o;
            // The primitive fields are compared first because they are cheap. The object fields
            // use Objects.equal, which treats two nulls as equal.
            return realtimeMs == eventTime.realtimeMs
                    && windowIndex == eventTime.windowIndex
                    && eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs
                    && currentWindowIndex == eventTime.currentWindowIndex
                    && currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs
                    && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
                    && Objects.equal(timeline, eventTime.timeline)
                    && Objects.equal(mediaPeriodId, eventTime.mediaPeriodId)
                    && Objects.equal(currentTimeline, eventTime.currentTimeline)
                    && Objects.equal(currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        /**
         * Uses the same ten fields as equals. A field added to one must be added to the other, or
         * equal objects could hash differently.
         */
        @Override
        public int hashCode() {
            // The varargs call boxes the long and int fields on every invocation.
            return Objects.hashCode(
                    realtimeMs,
                    timeline,
                    windowIndex,
                    mediaPeriodId,
                    eventPlaybackPositionMs,
                    currentTimeline,
                    currentWindowIndex,
                    currentMediaPeriodId,
                    currentPlaybackPositionMs,
                    totalBufferedDurationMs);
        }
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    @Deprecated
    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

    /**
     * Deprecated. onAudioDecoderInitialized takes the same values plus initializedTimestampMs.
     */
    @Deprecated
    default void onAudioDecoderInitializedLegacy(
            EventTime eventTime, String decoderName, long initializationDurationMs) {}

    default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {}

    default void onPlayerReleased(EventTime eventTime) {}

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

    /**
     * Called when the repeat mode changed.
     *
     * @param eventTime The event time.
     * @param repeatMode The new repeat mode.
     */
    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

    default void onVideoInputFormatChanged(
            EventTime eventTime, androidx.media3.common.a format, DecoderReuseInfo decoderReuseEvaluation) {}

    @Deprecated
    default void onVideoEnabled(EventTime eventTime) {}

    @Deprecated
    default void onVideoDisabled(EventTime eventTime) {}

    default void onAudioInputFormatChanged(
            EventTime eventTime, androidx.media3.common.a format, DecoderReuseInfo decoderReuseEvaluation) {}

    default void onVideoDecoderInitialized(
            EventTime eventTime,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {}

    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames) {}

    default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {}

    /**
     * Called when a player error occurs.
     *
     * @param eventTime The event time.
     * @param error The error.
     */
    default void onPlayerError(EventTime eventTime, PlaybackError error) {}

    /**
     * Called when the video size changes.
     *
     * @param eventTime The event time.
     * @param videoSize The new video size.
     */
    default void onVideoSizeChanged(EventTime eventTime, androidx.media3.common.b videoSize) {}

    default void onShuffleModeChanged(EventTime eventTime, int shuffleMode) {}

    default void onAudioDecoderInitialized(
            EventTime eventTime,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {}

    /**
     * Playback parameters changed.
     *
     * @param eventTime The event time.
     * @param playbackParameters The new playback parameters.
     */
    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackDetails playbackParameters) {}

    /**
     * Called when playback state changes.
     *
     * @param eventTime The event time.
     * @param playWhenReady Whether the playback will proceed when ready.
     * @param playbackState The new playback state.
     */
    @Deprecated
    default void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

    /**
     * Deprecated. onVideoDecoderInitialized takes the same values plus initializedTimestampMs.
     */
    @Deprecated
    default void onVideoDecoderInitializedLegacy(
            EventTime eventTime, String decoderName, long initializationDurationMs) {}

    default void onCuesChanged(EventTime eventTime, AudioOutput.Config config) {}

    default void onSeekProcessed(EventTime eventTime, PlaybackDetails info) {}

    /**
     * Called when the playback state changes.
     *
     * @param eventTime The event time.
     * @param state The new playback state.
     */
    default void onPlaybackStateChanged(EventTime eventTime, int state) {}

    default void onMetadata(EventTime eventTime, Metadata metadata) {}

    /**
     * Called when the track selection parameters changed.
     *
     * @param eventTime The event time.
     * @param trackSelectionParameters The new {@link TrackSelectionParams}.
     */
    default void onTrackSelectionParametersChanged(
            EventTime eventTime, TrackSelectionParams trackSelectionParameters) {}

    default void onSeekStarted(EventTime eventTime) {}

    default void onLoadStarted(EventTime eventTime, LoadInfo loadEventInfo, MediaLoadInfo mediaLoadData) {}

    /**
     * Called when the available or selected tracks change.
     *
     * @param eventTime The event time.
     * @param tracks The available tracks.
     */
    default void onTracksChanged(EventTime eventTime, TrackList tracks) {}

    default void onBandwidthEstimate(
            EventTime eventTime,
            int totalLoadTimeMs,
            long totalBytesLoaded,
            long bitrateEstimate) {}

    /**
     * Called when the shuffle mode changed.
     *
     * @param eventTime The event time.
     * @param shuffleModeEnabled Whether shuffling is enabled.
     */
    default void onShuffleModeEnabledChanged(EventTime eventTime, boolean shuffleModeEnabled) {}

    /**
     * Frame times here are in microseconds, unlike the millisecond values elsewhere in this
     * interface.
     */
    default void onVideoFrameProcessed(
            EventTime eventTime,
            int frameIndex,
            long frameStartTimeUs,
            long frameEndTimeUs) {}

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {}

    default void onLoadCompleted(EventTime eventTime, MediaLoadInfo mediaLoadData) {}

    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {}

    /**
     * The old and new positions are available separately through onPositionDiscontinuityPair.
     */
    default void onPositionDiscontinuity(
            EventTime eventTime, int discontinuityReason, boolean positionDiscontinuity) {}

    /**
     * Called when the cues change.
     *
     * @param eventTime The event time.
     * @param cues The cues. May be empty.
     */
    @Deprecated
    default void onCues(EventTime eventTime, List<CueItem> cues) {}

    default void onAvailableCommandsChanged(EventTime eventTime, PlayerHandle.Commands availableCommands) {}

    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {}

    default void onRenderedFirstFrame(EventTime eventTime) {}

    default void onPositionDiscontinuityPair(
            EventTime eventTime,
            PlayerHandle.PositionInfo oldPosition,
            PlayerHandle.PositionInfo newPosition,
            int discontinuityReason) {}

    default void onMediaItemTransitioned(
            EventTime eventTime, int reason, long timeMs) {}

    /**
     * Called when the playlist metadata changed.
     *
     * @param eventTime The event time.
     * @param playlistMetadata The playlist {@link PlaylistInfo}.
     */
    default void onPlaylistMetadataChanged(EventTime eventTime, PlaylistInfo playlistMetadata) {}

    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}

    /**
     * wasCanceled separates a cancelled load from a plain failure. The error is passed in both
     * cases.
     */
    default void onLoadError(
            EventTime eventTime,
            LoadInfo loadEventInfo,
            MediaLoadInfo mediaLoadData,
            IOException error,
            boolean wasCanceled) {}

    default void onPlaybackSuppressionChanged(
            EventTime eventTime,
            boolean playbackSuppressed,
            int playbackSuppressionReason) {}

    default void onDownstreamFormatChanged(
            EventTime eventTime, long mediaLoadData, int trackType) {}

    default void onDeviceVolumeChanged(EventTime eventTime, PlaybackDetails deviceInfo) {}

    /**
     * Called when the maximum seek-to-previous position changes.
     *
     * @param eventTime The event time.
     * @param maxSeekToPreviousPositionMs The new position in milliseconds.
     */
    default void onMaxSeekToPreviousPositionChanged(
            EventTime eventTime, long maxSeekToPreviousPositionMs) {}

    /**
     * Called when the size of the surface on which the video is rendered changes.
     *
     * @param eventTime The event time.
     * @param videoSurfaceSize The new size of the surface on which the video is rendered.
     */
    default void onSurfaceSizeChanged(EventTime eventTime, SurfaceSize videoSurfaceSize) {}

    default void onLoadCanceled(EventTime eventTime, LoadInfo loadEventInfo, MediaLoadInfo mediaLoadData) {}

    default void onDrmKeysLoadError(EventTime eventTime, Exception error) {}

    default void onDrmKeysRemoved(EventTime eventTime) {}

    @Deprecated
    default void onSkipSilenceEnabledChangedLegacy(EventTime eventTime, boolean skipSilenceEnabled) {}

    default void onDecoderInputFormatChanged(EventTime eventTime, int trackType, int formatIndex) {
    }

    default void onSeekRequested(EventTime eventTime, int seekRequest) {}

    default void onPlaybackStarted(EventTime eventTime) {}

    default void onAudioSinkUnderrun(
            EventTime eventTime,
            AudioOutput.Config config) {
    }

    default void onTrackSelectionChanged(EventTime eventTime, TrackList trackSelections) {}

    default void onVideoFrameProcessingOffset(EventTime eventTime, FrameOffsetInfo processingOffset) {}

    /**
     * Called with the events that occurred together.
     *
     * @param player The {@link PlayerHandle}.
     * @param events The {@link MappedTrackInfo} holding the event times of the events.
     */
    default void onEvents(PlayerHandle player, MappedTrackInfo events) {}

    /**
     * Called when a media item is transitioned.
     *
     * @param eventTime The event time.
     * @param mediaItem The media item.
     * @param reason The reason for the media item transition.
     */
    default void onMediaItemTransition(
            EventTime eventTime, MediaEntry mediaItem, int reason) {}

    /**
     * Called when the video size changes.
     *
     * @param eventTime The event time.
     * @param width The new video width.
     * @param height The new video height.
     * @param unappliedRotationDegrees The rotation in degrees that is not yet applied.
     * @param pixelWidthHeightRatio The width to height ratio of each pixel.
     */
    @Deprecated
    default void onVideoSizeChangedLegacy(
            EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

    /**
     * Called when a frame is rendered for the first time.
     *
     * @param eventTime The event time.
     * @param output The output of the video renderer.
     * @param renderTimeMs The time when the frame completed rendering.
     */
    default void onRenderedFirstFrameWithObject(
            EventTime eventTime, Object output, long renderTimeMs) {}

    /**
     * Called when the audio attributes of the player change.
     *
     * @param eventTime The event time.
     * @param audioAttributes The new {@link PlaybackDetails}.
     */
    default void onAudioAttributesChanged(EventTime eventTime, PlaybackDetails audioAttributes) {}

    /**
     * Called when the media metadata changed.
     *
     * @param eventTime The event time.
     * @param mediaMetadata The media {@link MediaDetails}.
     */
    default void onMediaMetadataChanged(EventTime eventTime, MediaDetails mediaMetadata) {}

    default void onUpstreamDiscarded(EventTime eventTime, LoadInfo loadEventInfo, MediaLoadInfo mediaLoadData) {
    }

    /**
     * The {@link EventTime EventTimes} of the events contained in an {@link EventFlags} set.
     */
    final class MappedTrackInfo {

        /**
         * Events in flag order. A position in this set maps to an event value through get.
         */
        private final EventFlags mappingInfo;
        /**
         * Keyed by event value, not by position. It holds only the events present in mappingInfo.
         */
        private final SparseArray<EventTime> eventTimes;

        /**
         * Creates the mapped track info.
         *
         * @param mappingInfo The events to include.
         * @param eventTimes The event times for all types of events.
         */
        public MappedTrackInfo(EventFlags mappingInfo, SparseArray<EventTime> eventTimes) {
            this.mappingInfo = mappingInfo;
            // Private copy sized to the flag count. Entries for unflagged events in the caller's
            // array are dropped, and later changes to that array are not seen.
            SparseArray<EventTime> eventTimesCopy = new SparseArray<>(mappingInfo.size());
            // i is a position within the flags, and mappingInfo.get(i) turns it into the event
            // value used as the key.
            for (int i = 0; i < mappingInfo.size(); i++) {
                int event = mappingInfo.get(i);
                // Every flagged event must have an EventTime in the input. A missing one makes
                // construction fail instead of storing null. append is cheapest when events come
                // in ascending order.
                eventTimesCopy.append(event, Checks.checkNotNull(eventTimes.get(event)));
            }
            this.eventTimes = eventTimesCopy;
        }

        /**
         * Returns whether the flags contain {@code rendererIndex}.
         */
        public boolean isRendererSupported(int rendererIndex) {
            return mappingInfo.contains(rendererIndex);
        }

        /**
         * Returns the flag at position {@code rendererIndex}.
         */
        public int getRendererType(int rendererIndex) {
            // Takes a position from 0 to getRendererCount() - 1 and returns the event value at
            // that position.
            return mappingInfo.get(rendererIndex);
        }

        /**
         * Returns the {@link EventTime} stored for {@code rendererIndex}.
         */
        public EventTime getRendererEventTime(int rendererIndex) {
            // eventTimes is keyed by event value, so the argument must be an event value such as
            // getRendererType returns, not a position.
            return Checks.checkNotNull(eventTimes.get(rendererIndex));
        }

        /**
         * Returns the number of flags.
         */
        public int getRendererCount() {
            // The number of flags, which bounds the positions accepted by getRendererType.
            return mappingInfo.size();
        }
    }
}
