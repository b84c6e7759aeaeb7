/*
 * Reads a length-prefixed string from a ByteParser into an immutable entry and reports a fixed
 * type code.
 */
package unnamed;

/* package */ final class StringMetadataEntry implements DoubleTapToZoomEvent {

  public final String value;

  private StringMetadataEntry(String text) {
    this.value = text;
  }

  public static StringMetadataEntry read(ByteParser bIStream) {
    int textLen = bIStream.readInt();
    String text = bIStream.readString(textLen);
    return new StringMetadataEntry(text);
  }

  @Override
  public int getType() {
    return 1852994675;
  }
}
