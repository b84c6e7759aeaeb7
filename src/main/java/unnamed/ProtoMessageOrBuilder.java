package unnamed;

/** Read access shared by messages and their builders. */
public interface ProtoMessageOrBuilder {

  /** Returns the default instance of this message type. */
  MessageLite getDefaultInstanceForType();

  /** Whether all required fields in the message and all embedded messages are set. */
  boolean isInitialized();

}
