/*
 * Decodes a DecodeInput into a media3 Metadata object through one method.
 */
package unnamed;

import androidx.media3.common.Metadata;

public interface MetadataDecoder {
    Metadata decode(DecodeInput input);
}
