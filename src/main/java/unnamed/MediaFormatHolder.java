/*
 * Wraps one android MediaFormat in a public final field, exposed as a MediaFormatProvider.
 */
package unnamed;

import android.media.MediaFormat;

public final class MediaFormatHolder implements MediaFormatProvider {

  public final MediaFormat mediaFormat;

  public MediaFormatHolder(final MediaFormat mediaFormat) {
    this.mediaFormat = mediaFormat;
  }
}
