/*
 * Passes every call straight to a delegate sink except setSeekMap. That method wraps the incoming
 * seek index so that getSeekPoints adds positionOffset to the byte position of both returned
 * points and leaves their times unchanged.
 */
package unnamed;

/**
 * An {@link ExtractorSink} wrapper that shifts the byte position of every seek point by a constant.
 */
public final class PositionOffsetExtractorOutput implements ExtractorSink {

  private final long positionOffset;
  private final ExtractorSink delegate;

  public PositionOffsetExtractorOutput(long positionOffset, ExtractorSink delegate) {
    this.positionOffset = positionOffset;
    this.delegate = delegate;
  }

  @Override
  public void setSeekMap(SeekIndex seekMap) {
    delegate.setSeekMap(
        new ForwardingSeekIndex(seekMap) {

          @Override
          public SeekIndex.SeekPoints getSeekPoints(long timeUs) {
            // Queries the wrapped index on each call rather than caching it. With positionOffset
            // 100, a point at position 4096 comes back as 4196.
            SeekIndex.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
            return new SeekIndex.SeekPoints(
                new SeekPosition(
                    seekPoints.first.timeUs,
                    seekPoints.first.position + positionOffset),
                new SeekPosition(
                    seekPoints.second.timeUs,
                    seekPoints.second.position + positionOffset));
          }
        });
  }

  @Override
  public void endTracks() {
    delegate.endTracks();
  }

  @Override
  public TrackSink track(int id, int type) {
    return delegate.track(id, type);
  }

}
