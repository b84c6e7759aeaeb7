package unnamed;

/** Always-ready stream whose reads only set flag 4 on the given buffer. */
public final class EmptySampleStream implements SampleSource {

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void maybeThrowError() {}

  @Override
  public int readData(
      TrackFormatHolder formatHolder, SampleBuffer buffer, int readFlags) {
    buffer.setFlags(4);
    // Every read returns -4 and never writes sample data or a format.
    return -4;
  }

  @Override
  public int skipData(long positionUs) {
    // Skipping always reports zero, whatever the position.
    return 0;
  }
}
