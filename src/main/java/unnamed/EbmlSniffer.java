package unnamed;

import java.io.IOException;

/**
 * Checks whether an input contains an EBML header, reading EBML variable-length integers on the
 * way.
 */
final class EbmlSniffer {

  private final ByteArrayCursor buffer;

  private int position;

  public EbmlSniffer() {
    buffer = new ByteArrayCursor(8);
  }

  /** Returns whether a complete EBML header is found within the first bytes of the input. */
  public boolean sniff(ExtractorDataInput input) throws IOException {
    long inputLength = input.getLength();
    // This is the search window. It covers the whole input when its length is known and at most
    // 1024, otherwise 1024 bytes. Length 300 gives 300; unknown (-1) gives 1024.
    int bytesToSearch =
        (int) (inputLength != -1L && inputLength <= 1024 ? inputLength : 1024);
    input.readFully(buffer.getData(), 0, 4);
    long tag = buffer.readUnsignedInt();
    // position counts bytes consumed from the start of the input, and the later header checks
    // compare against it.
    position = 4;
    // 440786851 is 0x1A45DFA3, the EBML header ID.
    while (tag != 440786851L) {
      // Gives up once position reaches the window, so the header ID has to end within
      // bytesToSearch bytes.
      if (++position == bytesToSearch) {
        return false;
      }
      input.readFully(buffer.getData(), 0, 1);
      tag = ((tag << 8) & 0xFFFFFF00L) | (buffer.getData()[0] & 0xFF);
    }

    long headerSize = readUnsignedVarint(input);
    long headerStart = position;
    // Long.MIN_VALUE is the zero-first-byte marker. A header that would reach or pass the end of a
    // known-length input is rejected.
    if (headerSize == Long.MIN_VALUE || (inputLength != -1L && headerStart + headerSize >= inputLength)) {
      return false;
    }
    // Skip over each element inside the header.
    while (position < headerStart + headerSize) {
      long idVarint = readUnsignedVarint(input); // ID
      if (idVarint == Long.MIN_VALUE) {
        return false;
      }
      long sizeVarint = readUnsignedVarint(input); // Size
      // Rejects the negative marker and any size too large for the int that skipFully takes.
      if (sizeVarint < 0 || sizeVarint > Integer.MAX_VALUE) {
        return false;
      } else if (sizeVarint != 0) {
        int sizeInt = (int) sizeVarint;
        input.skipFully(sizeInt);
        position += sizeInt;
      }
    }

    // True only when the elements end exactly at the header end. Overshooting it means the sizes
    // do not add up.
    return position == headerStart + headerSize;
  }

  /** Reads an EBML variable-length integer, or returns Long.MIN_VALUE if its first byte is zero. */
  private long readUnsignedVarint(ExtractorDataInput input) throws IOException {

    // The first byte is encoded as 0b1xxxxxxx, 0b01xxxxxx, 0b001xxxxx ... where
    // x is a placeholder. The position of the first '1' indicates the number of extra bytes.
    input.readFully(buffer.getData(), 0, 1);
    int firstByte = buffer.getData()[0] & 0xFF;
    if (firstByte == 0) {
      return Long.MIN_VALUE;
    }

    // Example: first byte 0x41 stops the loop at mask 0x40 with varintWidth 1. The value starts as
    // 0x01 and one more byte follows.
    int mask = 0x80;
    int varintWidth = 0;
    while ((firstByte & mask) == 0) {
      mask >>= 1;
      varintWidth++;
    }
    int value = firstByte & (~mask); // Mask off length.

    input.readFully(buffer.getData(), 1, varintWidth);
    for (int i = 0; i < varintWidth; i++) {
      value = (value << 8) + (buffer.getData()[i + 1] & 0xFF);
    }
    // Counts the length byte plus the extra bytes so that position stays in step with the input.
    position += (1 + varintWidth);
    return value;
  }

}
