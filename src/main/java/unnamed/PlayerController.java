/*
 * Declares a media player's control surface: commands such as play, pause, seek and stop; queries
 * for position, buffering, tracks, timeline and ads; and registration of Listener callbacks.
 * Listener gives every callback an empty default body, so implementers override only the changes
 * they need. Commands and Events are thin wrappers over an IntFlagSet, compared and hashed by that
 * set alone. PositionInfo is a snapshot of a playback position built from final fields and passed
 * to onPositionDiscontinuity.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.Metadata;

import com.google.common.base.Objects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

/**
 * Media player operations and queries, with a listener for player changes.
 */
public interface PlayerController {

  void setVideoTextureView(TextureView textureView);

  void seekToItem(int mediaItemIndex, long positionMs);

  Commands getAvailableCommands();

  boolean isPlaying();

  void setPlayWhenReady(boolean playWhenReady);

  long getDuration();

  void addListener(Listener listener);

  long getCurrentPosition();

  int getPlaybackState();

  void clearVideoTextureView(TextureView textureView);

  VideoDimensions getVideoSize();

  boolean isLoading();

  int getRepeatMode();

  void seekToPosition(long positionMs);

  long getBufferedPosition();

  long getContentPosition();

  boolean isPlayingAd();

  int getCurrentMediaItemIndex();

  boolean getShuffleModeEnabled();

  int getPlaybackSuppressionReason();

  void setRepeatMode(int repeatMode);

  void removeListener(Listener listener);

  void setVideoSurfaceView(SurfaceView surfaceView);

  int getCurrentAdGroupIndex();

  boolean isCurrentMediaItemSeekable();

  long getTotalBufferedDuration();

  MediaDetails getMediaDetails();

  void seekForward();

  long getContentBufferedPosition();

  void seekBack();

  PlaybackParams getPlaybackParameters();

  androidx.media3.common.b getAudioAttributes();

  void setPlaybackParameters(PlaybackParams playbackParameters);

  long getSeekBackIncrement();

  void prepare();

  long getSeekForwardIncrement();

  void play();

  boolean isCurrentMediaItemLive();

  boolean isCurrentMediaItemDynamic();

  long getContentDuration();

  void stop();

  void setMediaItems(List<MediaEntry> mediaItems, boolean resetPosition);

  void clearVideoSurfaceView(SurfaceView surfaceView);

  void setTrackSelectionParameters(TrackSelectionConfig parameters);

  void seekToNext();

  void setShuffleModeEnabled(boolean shuffleModeEnabled);

  AvailableTracks getCurrentTracks();

  boolean hasNextMediaItem();

  void pause();

  DeviceDetails getDeviceInfo();

  int getCurrentAdIndexInAdGroup();

  boolean isCommandAvailable(int command);

  void setMediaItem(MediaEntry mediaItem);

  boolean hasPreviousMediaItem();

  int getCurrentPeriodIndex();

  MediaTimeline getCurrentTimeline();

  Looper getApplicationLooper();

  TrackSelectionConfig getTrackSelectionParameters();

  void seekToPrevious();

  /**
   * Every method here has an empty default body, so an implementation compiles with any subset
   * overridden. Deprecated callbacks sit beside newer ones with the same arguments, such as
   * onLoadingChanged next to onIsLoadingChanged.
   */
  interface Listener {
    default void onPlaybackStateChanged(int playbackState) {}

    @Deprecated
    default void onLoadingChanged(boolean isLoading) {}

    default void onRepeatModeChanged(int repeatMode) {}

    default void onIsLoadingChanged(boolean isLoading) {}

    default void onDeviceVolumeChanged(int volume, boolean muted) {}

    default void onAudioAttributesChanged(androidx.media3.common.b audioAttributes) {}

    default void onRenderedFirstFrame() {}

    default void onPlayerErrorOccurred(PlaybackError error) {}

    default void onMediaItemTransition(MediaEntry mediaItem, int reason) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    @Deprecated
    default void onDiscontinuity(int reason) {}

    default void onPositionDiscontinuity(
        PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

    default void onTrackSelectionParametersChanged(TrackSelectionConfig parameters) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    default void onVideoSizeChanged(VideoDimensions videoSize) {}

    default void onMediaDetailsChanged(MediaDetails mediaDetails) {}

    default void onTracksChanged(AvailableTracks tracks) {}

    /**
     * Receives the player itself together with an Events set, which can be tested with
     * containsAny.
     */
    default void onEvents(PlayerController player, Events events) {}

    default void onPlaylistDetailsChanged(MediaDetails playlistDetails) {}

    @Deprecated
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onTimelineChanged(MediaTimeline timeline, int reason) {}

    @Deprecated
    default void onCues(List<TextCue> cues) {}

    default void onAvailableCommandsChanged(Commands availableCommands) {}

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    default void onDeviceInfoChanged(DeviceDetails deviceInfo) {}

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    default void onMetadata(Metadata metadata) {}

    default void onPlaybackParametersChanged(PlaybackParams playbackParameters) {}
  }

  /**
   * A set of command ids.
   */
  final class Commands {

    /**
     * Built from a fresh Builder with nothing added.
     */
    public static final Commands EMPTY = new Builder().build();

    private static final String FIELD_COMMANDS = PlaybackUtil.fieldKey(0);

    private final IntFlagSet flags;

    /** Returns whether the set contains the given command. */
    public boolean contains(int command) {
      return flags.contains(command);
    }

    /**
     * Equality and hashCode both depend only on flags, so two instances with equal flags behave as
     * the same key in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Commands)) {
        return false;
      }
      Commands that = (Commands) obj;
      return flags.equals(that.flags);
    }

    @Override
    public int hashCode() {
      return flags.hashCode();
    }

    /**
     * Private, so instances come only from Builder.build, including the EMPTY constant.
     */
    private Commands(IntFlagSet flags) {
      this.flags = flags;
    }

    /** A builder for {@link Commands} instances. */
    public static final class Builder {

      private static final int[] ALL_COMMANDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
          17, 18, 19, 31, 20, 21, 22, 23, 24, 25, 33, 26, 34, 35, 27, 28, 29, 30, 32};

      private final IntFlagSet.Builder flagsBuilder = new IntFlagSet.Builder();

      /**
       * Each adder forwards to the wrapped IntFlagSet.Builder and returns this so calls can be
       * chained.
       */
      @CanIgnoreReturnValue
      public Builder add(int command) {
        flagsBuilder.add(command);
        return this;
      }

      @CanIgnoreReturnValue
      public Builder addAll(Commands commands) {
        flagsBuilder.addAll(commands.flags);
        return this;
      }

      @CanIgnoreReturnValue
      public Builder addIds(int... commands) {
        flagsBuilder.addIds(commands);
        return this;
      }

      @CanIgnoreReturnValue
      public Builder addIf(int command, boolean condition) {
        flagsBuilder.addIf(command, condition);
        return this;
      }

      /**
       * Wraps whatever flagsBuilder builds; adds made after a build still go to the same
       * flagsBuilder.
       */
      public Commands build() {
        return new Commands(flagsBuilder.build());
      }
    }
  }

  final class PositionInfo {

    /**
     * Keys come from PlaybackUtil.fieldKey with indices 0 to 6; three are private and four are
     * package-visible.
     */
    static final String FIELD_WINDOW_INDEX = PlaybackUtil.fieldKey(0);
    private static final String FIELD_MEDIA_ITEM = PlaybackUtil.fieldKey(1);
    static final String FIELD_PERIOD_INDEX = PlaybackUtil.fieldKey(2);
    static final String FIELD_POSITION_MS = PlaybackUtil.fieldKey(3);
    static final String FIELD_CONTENT_POSITION_MS = PlaybackUtil.fieldKey(4);
    private static final String FIELD_AD_GROUP_INDEX = PlaybackUtil.fieldKey(5);
    private static final String FIELD_AD_INDEX_IN_AD_GROUP = PlaybackUtil.fieldKey(6);

    public final Object windowUid;

    /**
     * @deprecated Use {@link #mediaItemIndex} instead.
     */
    @Deprecated public final int windowIndex;

    /**
     * The constructor stores the same argument here and in the deprecated windowIndex, so the two
     * fields are always equal.
     */
    public final int mediaItemIndex;

    public final MediaEntry mediaItem;

    public final Object periodUid;

    public final int periodIndex;

    public final long positionMs;

    public final long contentPositionMs;

    public final int adGroupIndex;

    public final int adIndexInAdGroup;

    public PositionInfo(
        Object windowUid,
        int mediaItemIndex,
        MediaEntry mediaItem,
        Object periodUid,
        int periodIndex,
        long positionMs,
        long contentPositionMs,
        int adGroupIndex,
        int adIndexInAdGroup) {
      this.windowUid = windowUid;
      this.windowIndex = mediaItemIndex;
      this.mediaItemIndex = mediaItemIndex;
      this.mediaItem = mediaItem;
      this.periodUid = periodUid;
      this.periodIndex = periodIndex;
      this.positionMs = positionMs;
      this.contentPositionMs = contentPositionMs;
      this.adGroupIndex = adGroupIndex;
      this.adIndexInAdGroup = adIndexInAdGroup;
    }

    /**
     * Returns {@code true} if this represents the same media position as {@code o}, ignoring the
     * window and period uids.
     */
    public boolean isSameMediaPosition(PositionInfo o) {
      // Compares the indices, positions and ad indices first, then the media item through Guava's
      // null-safe Objects.equal. windowUid and periodUid are left out, so two snapshots with
      // different uids but equal indices and positions still match.
      return mediaItemIndex == o.mediaItemIndex
          && periodIndex == o.periodIndex
          && positionMs == o.positionMs
          && contentPositionMs == o.contentPositionMs
          && adGroupIndex == o.adGroupIndex
          && adIndexInAdGroup == o.adIndexInAdGroup
          && Objects.equal(mediaItem, o.mediaItem);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Requires exactly the PositionInfo class, then adds the two uids to the isSameMediaPosition
      // check.
      if (obj == null || PositionInfo.class != obj.getClass()) {
        return false;
      }
      PositionInfo that = (PositionInfo) obj;
      return isSameMediaPosition(that)
          && Objects.equal(windowUid, that.windowUid)
          && Objects.equal(periodUid, that.periodUid);
    }

    @Override
    public int hashCode() {
      // Hashes every field that equals compares; windowIndex is left out because it always equals
      // mediaItemIndex.
      return Objects.hashCode(
          windowUid,
          mediaItemIndex,
          mediaItem,
          periodUid,
          periodIndex,
          positionMs,
          contentPositionMs,
          adGroupIndex,
          adIndexInAdGroup);
    }
  }

  /** A set of event flags. */
  final class Events {

    private final IntFlagSet flags;

    /**
     * Public, unlike the Commands constructor, so callers wrap an existing IntFlagSet directly.
     */
    public Events(IntFlagSet flags) {
      this.flags = flags;
    }

    /** Returns whether the set contains any of the given events. */
    public boolean containsAny(int... events) {
      return flags.containsAny(events);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Events)) {
        return false;
      }
      Events that = (Events) obj;
      return flags.equals(that.flags);
    }

    @Override
    public int hashCode() {
      return flags.hashCode();
    }
  }
}
