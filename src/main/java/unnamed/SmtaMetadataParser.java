/*
 * Finds the first record of one fixed type in an smta box and builds a single SmtaMetadataEntry
 * from its key/value pairs. parseSmtaMetadata walks records by their sizes and passes key 0's
 * value to rotationFromCode; each failure along the way yields null rather than an exception.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;

/**
 * Parser for smta metadata boxes.
 */
public final class SmtaMetadataParser {

  /**
   * Codes 12 and 13 map to fixed values, and code 21 takes its value from a following sub-record
   * whose size is at least 12 and whose type matches. Every other case, including a failed
   * sub-record check, returns -2147483647, the sentinel the caller treats as unparseable.
   */
  private static int rotationFromCode(int rotationCode, ParsableByteArray data, int dataEndPosition) {
    switch (rotationCode) {
      case 12:
        return 240;
      case 13:
        return 120;
      case 21:
        if (data.a() >= 8 && data.f() + 8 <= dataEndPosition) {
          int fourccSize = data.q();
          int fourccType = data.q();
          if (fourccSize >= 12 && fourccType == 1936877170) {
            return data.I();
          }
        }
        return -2147483647;
      default:
        return -2147483647;
    }
  }

  /**
   * Parse smta metadata.
   *
   * @param smta Box to parse from.
   * @param size Position at which parsing stops.
   * @return Parsed metadata, or null.
   */
  public static Metadata parseSmtaMetadata(ParsableByteArray smta, int size) {
    smta.V(12);

    while (smta.f() < size) {
      int nextPosition = smta.f();
      int currentRecordSize = smta.q();
      int currentRecordType = smta.q();
      if (currentRecordType == 1935766900) {
        if (currentRecordSize < 16) {
          return null;
        }
        // -1 matches no case in rotationFromCode, so a record without a key 0 pair yields null.
        int rotationCode = -1;
        int timestampUs = 0;
        int key, value;
        smta.V(4);
        for (int i = 0; i < 2; ++i) {
          key = smta.H();
          value = smta.H();
          if (key == 0) {
            rotationCode = value;
          } else if (key == 1) {
            timestampUs = value;
          }
        }
        int rotation = rotationFromCode(rotationCode, smta, size);
        if (rotation == -2147483647) {
          return null;
        }
        Metadata.Entry entry = new SmtaMetadataEntry(rotation, timestampUs);
        return new Metadata(entry);
      }
      // A non-positive size would put the next start at or before nextPosition, so the loop could
      // never move forward.
      if (currentRecordSize <= 0) {
        return null;
      }
      smta.U(nextPosition + currentRecordSize);
    }
    return null;
  }

}
