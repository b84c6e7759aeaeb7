/*
 * Tracks a playback position that moves forward with the elapsed-time source while started and
 * stays fixed while stopped. The position is a stored base plus the time elapsed since startTime,
 * adjusted for the current speed. setPosition, stop and setPlaybackParameters fold the running
 * part into the base, so later readings count from a fresh startTime.
 */
package unnamed;

/**
 * A {@link PlaybackClock} implementation that uses elapsed time.
 */
public final class ElapsedPlaybackClock implements PlaybackClock {
  private final ElapsedTimeSource clock;

  private PlaybackSpeedParameters playbackParameters;
  private boolean running;
  private long accumulatedPosition;
  private long startTime;

  public ElapsedPlaybackClock(ElapsedTimeSource clock) {
    this.clock = clock;
    playbackParameters = PlaybackSpeedParameters.DEFAULT;
  }

  @Override
  public long getPosition() {
    long position = accumulatedPosition;
    if (running) {
      long elapsedTime = clock.elapsedRealtime() - startTime;
      position += playbackParameters.speed == 1.0f ? HandlerUtil.scaleDuration(elapsedTime)
          : playbackParameters.scaleDuration(elapsedTime);
    }
    return position;
  }

  public void setPosition(long position) {
    accumulatedPosition = position;
    if (running) {
      startTime = clock.elapsedRealtime();
    }
  }

  public void start() {
    if (running) {
      return;
    }
    startTime = clock.elapsedRealtime();
    running = true;
  }

  @Override
  public PlaybackSpeedParameters getPlaybackParameters() {
    return playbackParameters;
  }

  @Override
  public void setPlaybackParameters(PlaybackSpeedParameters playbackParameters) {
    if (running) {
      // Folding first means time that has already passed is scaled by the old speed, not the new
      // one.
      setPosition(getPosition());
    }
    this.playbackParameters = playbackParameters;
  }

  public void stop() {
    if (running) {
      setPosition(getPosition());
      running = false;
    }
  }
}
