/*
 * Maps a playback time to byte offsets through parallel per-chunk arrays of sizes, offsets,
 * durations and start times, all indexed by chunk number. The constructor derives the total
 * duration once, and getSeekPoints finds a chunk index through getChunkIndex and reads timesUs and
 * offsets at that index, and at the next index when needed.
 */
package unnamed;

import java.util.Arrays;

/**
 * Index of chunks by start time and byte offset.
 */
public final class ContainerChunkIndex implements SeekIndex {

  public final int length;
  public final int[] sizes;
  public final long[] offsets;
  public final long[] durationsUs;
  public final long[] timesUs;

  /**
   * Computed once in the constructor, so later writes into the arrays, which are stored as passed,
   * do not change it.
   */
  private final long durationUs;

  public ContainerChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;

    this.length = sizes.length;
    if (length > 0) {
      // The end of the last chunk is its start plus its duration: for timesUs {0, 2000000} and
      // durationsUs {2000000, 500000} this gives 2500000.
      durationUs = durationsUs[length - 1] + timesUs[length - 1];
    } else {
      durationUs = 0;
    }
  }

  public int getChunkIndex(long timeUs) {
    return PlaybackUtil.binarySearchFloor(timesUs, timeUs, true, true);
  }

  /** Returns the chunk starting at or before timeUs, plus the next one if timeUs lies past its start. */
  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    int chunkIndex = getChunkIndex(timeUs);
    SeekPosition seekPoint =
        new SeekPosition(
            timesUs[chunkIndex],
            offsets[chunkIndex]);
    // One point is enough when the chunk does not start before timeUs or no chunk follows it. For
    // timesUs {0, 2000000, 4000000} and timeUs 3000000, index 1 starts earlier, so indices 1 and 2
    // bracket the request.
    if (seekPoint.timeUs >= timeUs || chunkIndex == length - 1) {
      return new SeekPoints(seekPoint);
    } else {
      SeekPosition nextSeekPoint =
          new SeekPosition(
              timesUs[chunkIndex + 1],
              offsets[chunkIndex + 1]);
      return new SeekPoints(seekPoint, nextSeekPoint);
    }
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public String toString() {
    return "ChunkIndex"
        + "(length="
        + length
        + ", sizes="
        + Arrays.toString(sizes)
        + ", offsets="
        + Arrays.toString(offsets)
        + ", timeUs="
        + Arrays.toString(timesUs)
        + ", durationsUs="
        + Arrays.toString(durationsUs)
        + ")";
  }

}
