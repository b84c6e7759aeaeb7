package unnamed;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Extracts data encapsulated in an Ogg container. */
abstract class OggExtractorBase {

  /** Setup headers still have to be read. */
  private static final int EXTRACTOR_STATE_READ_HEADERS = 0;
  /** Setup headers are known; skip them and continue at the payload start. */
  private static final int EXTRACTOR_STATE_SEEK = 1;
  /**
   * Setup is done and pages are read as samples.
   */
  private static final int EXTRACTOR_STATE_READ_SAMPLES = 2;
  /**
   * Input is exhausted, and every later read returns end of input.
   */
  private static final int EXTRACTOR_STATE_END = 3;

  /**
   * Values returned by read. RESULT_SEEK means positionHolder holds a new position.
   */
  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  private static final int RESULT_END_OF_INPUT = -1;

  /**
   * Value getLength() returns when the total input length is unknown.
   */
  private static final long LENGTH_UNBOUNDED = -1L;
  private static final long MICROS_PER_SECOND = 1000000L;
  private static final int BUFFER_FLAG_KEY_FRAME = 1;
  /**
   * Equals Long.MIN_VALUE + 1, used as the duration of an unseekable stream.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /** Holds data read from the setup header packets of a specific codec. See {@link #readSetupPacket(ParsableByteArray, long, SetupData)}. */
  static class SetupData {

    androidx.media3.common.a format;
    OggSeeker seeker;
  }

  private final OggPageReader pageReader = new OggPageReader();

  private TrackOutput trackOutput;
  private ExtractorOutput extractorOutput;

  private OggSeeker oggSeeker;
  private long targetGranule;
  private long payloadStart;
  private SetupData setupData;

  private int sampleRate;
  private long currentGranule;

  private boolean seekMapSent;
  private boolean formatSent;

  private long pageBytes;
  private int state;

  public OggExtractorBase() {
    this.setupData = new SetupData();
  }

  @EnsuresNonNull({"trackOutput", "extractorOutput"})
  private void checkInitialized() {
    Assertions2.checkStateNotNull(trackOutput);
    Util.castNonNull(extractorOutput);
  }

  /**
   * Returns the number of granules in the given packet.
   *
   * @param packet The packet whose granules are to be counted.
   * @return The granule count of the given packet.
   */
  protected abstract long getGranule(ParsableByteArray packet);

  /**
   * Reads one setup header packet for the codec.
   *
   * @param packet The packet data for the setup packet.
   * @param position The absolute position of the current read in the stream (the setup data).
   * @param setupDataHolder A holder into which the parsed header and seeker are stored.
   * @return {@code true} if more setup packets are needed; {@code false} once the setup is
   *     complete and {@code setupDataHolder} holds the format.
   * @throws IOException If reading the header packet fails.
   */
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  protected abstract boolean readSetupPacket(
      ParsableByteArray packet, long position, SetupData setupDataHolder)
      throws IOException;

  /**
   * A fresh init always starts again from the setup headers.
   */
  void init(ExtractorOutput extractorOutput, TrackOutput trackOutput) {
    this.extractorOutput = extractorOutput;
    this.trackOutput = trackOutput;
    reset(true);
  }

  /**
   * Returns a presentation time based on the current {@code positionGranule}.
   *
   * @param positionGranule The granule to be converted to a timestamp.
   * @return The timestamp value
   */
  protected long granuleToTimeUs(long positionGranule) {
    // Multiplies before dividing to keep precision. For example, 96000 granules at 48000 Hz is
    // 2,000,000 us. sampleRate is 0 until headers are read, and then this throws
    // ArithmeticException.
    return positionGranule * MICROS_PER_SECOND / sampleRate;
  }

  /** Returns a position based on the {@code timeUs}. */
  protected long timeUsToGranule(long timeUs) {
    // For example, 500,000 us at 44100 Hz is 22050 granules.
    return timeUs * sampleRate / MICROS_PER_SECOND;
  }

  /** Updates the current granule to the given value. */
  protected void setCurrentGranule(long granule) {
    currentGranule = granule;
  }

  /** Reads from {@code input} according to the current state. */
  final int read(ExtractorInput input, PositionHolder positionHolder)
      throws IOException {
    checkInitialized();
    switch (state) {
      case EXTRACTOR_STATE_SEEK:
        // Skips the setup headers already parsed. State SEEK is only set by reset(false), which
        // keeps setupData and payloadStart.
        input.skipFully((int) payloadStart);
        state = EXTRACTOR_STATE_READ_SAMPLES;
        return RESULT_CONTINUE;
      case EXTRACTOR_STATE_READ_SAMPLES:
        Util.castNonNull(oggSeeker);
        return readSamples(input, positionHolder);
      case EXTRACTOR_STATE_READ_HEADERS:
        return readSetupHeaders(input);
      case EXTRACTOR_STATE_END:
        return RESULT_END_OF_INPUT;
      default:
        throw new IllegalStateException();
    }
  }

  /** Resets the extractor. */
  protected void reset(boolean headerData) {
    // reset(false) keeps the parsed setup, so reading resumes by skipping to payloadStart.
    // targetGranule -1 means no seek target: any non-negative granule passes the check in
    // readSamples.
    if (headerData) {
      setupData = new SetupData();
      payloadStart = 0;
      state = EXTRACTOR_STATE_READ_HEADERS;
    } else {
      state = EXTRACTOR_STATE_SEEK;
    }

    targetGranule = -1;
    currentGranule = 0;
  }

  @RequiresNonNull("trackOutput")
  private int readSetupHeaders(ExtractorInput input) throws IOException {
    boolean hasSetupPackets = readSetupPackets(input);
    if (!hasSetupPackets) {
      // Reached the end of input before setup headers.
      return RESULT_END_OF_INPUT;
    }
    androidx.media3.common.a format = setupData.format;
    sampleRate = format.C;
    // formatSent is never cleared, so the format is sent once even across resets.
    if (!formatSent) {
      trackOutput.format(format);
      formatSent = true;
    }
    // A codec-supplied seeker wins. Otherwise an input of unknown length cannot be seeked, and a
    // known length gets a page-based seeker built from the first payload page.
    if (setupData.seeker != null) {
      oggSeeker = setupData.seeker;
    } else if (input.getLength() == LENGTH_UNBOUNDED) {
      oggSeeker = new UnseekableSeeker();
    } else {
      OggPageHeader firstPayloadPageHeader = pageReader.getPageHeader();
      // In the Ogg page header, flag 0x04 marks the last page of the stream.
      boolean isLastPage = (firstPayloadPageHeader.type & 0x04) != 0; // header_type_flag
      oggSeeker =
          new OggPageSeeker(
              this,
              payloadStart,
              input.getLength(),
              /* firstPayloadPageSize= */ firstPayloadPageHeader.headerSize + firstPayloadPageHeader.bodySize,
              /* firstPayloadPageGranulePosition= */ firstPayloadPageHeader.granulePosition,
              /* firstPayloadPageIsLastPage= */ isLastPage);
    }
    state = EXTRACTOR_STATE_READ_SAMPLES;
    pageReader.trimPayload();
    return RESULT_CONTINUE;
  }

  /**
   * Reads setup packets until the codec reports that its setup is complete.
   *
   * @param input The {@link ExtractorInput} to read from.
   * @return true once the setup is complete, false if the input ended first.
   * @throws IOException Thrown if reading from the input fails.
   */
  @EnsuresNonNullIf(expression = "setupData.format", result = true)
  private boolean readSetupPackets(ExtractorInput input) throws IOException {
    while (pageReader.populate(input)) {
      // pageBytes > 0 tells readSamples that a page is already loaded and must be handled before
      // populating again.
      pageBytes = input.getPosition() - payloadStart;
      ParsableByteArray packet = pageReader.getPayload();
      boolean readResult = readSetupPacket(packet, payloadStart, setupData);
      if (readResult) {
        // payloadStart moves past every page that needed more setup. It stays at the start of the
        // page on which setup completed.
        payloadStart = input.getPosition();
      } else {
        return true;
      }
    }
    // The input ended before setup finished.
    state = EXTRACTOR_STATE_END;
    return false;
  }

  @RequiresNonNull({"trackOutput", "oggSeeker", "extractorOutput"})
  private int readSamples(ExtractorInput input, PositionHolder positionHolder) throws IOException {
    // A result >= 0 is a byte position to seek to, and -1 means carry on. Anything below -1
    // encodes a granule as -(granule + 2), so -7 sets granule 5.
    long position = oggSeeker.readSeekPosition(input);
    if (position >= 0) {
      positionHolder.position = position;
      return RESULT_SEEK;
    }
    if (position < -1) {
      setCurrentGranule(-(position + 2));
    }
    if (!seekMapSent) {
      // seekMapSent is never cleared, so the seek map goes out once per extractor.
      SeekMap oggSeekMap = Assertions2.checkStateNotNull(oggSeeker.createSeekMap());
      extractorOutput.seekMap(oggSeekMap);
      seekMapSent = true;
    }
    if (pageBytes > 0 || pageReader.populate(input)) {
      pageBytes = 0;
      ParsableByteArray packet = pageReader.getPayload();
      long granule = getGranule(packet);
      // Packets ending before targetGranule are read but not output, which drops data up to a seek
      // target.
      if (granule >= 0 && currentGranule + granule >= targetGranule) {
        long timeUs = granuleToTimeUs(currentGranule);
        trackOutput.sampleData(packet, packet.limit());
        // Every packet is flagged as a key frame.
        trackOutput.sampleMetadata(timeUs, BUFFER_FLAG_KEY_FRAME, packet.limit(), 0, null);
        targetGranule = -1;
      }
      currentGranule += granule;
      return RESULT_CONTINUE;
    }
    state = EXTRACTOR_STATE_END;
    return RESULT_END_OF_INPUT;
  }

  final void seek(long position, long timeUs) {
    pageReader.reset();
    // Seeking to 0 repeats header parsing only if no seek map has been sent yet. Otherwise the
    // headers are just skipped. Seeking elsewhere during header reading changes nothing beyond
    // resetting the page reader.
    if (position == 0) {
      reset(!seekMapSent);
    } else if (state != EXTRACTOR_STATE_READ_HEADERS) {
      targetGranule = timeUsToGranule(timeUs);
      Util.castNonNull(oggSeeker).startSeek(targetGranule);
      state = EXTRACTOR_STATE_READ_SAMPLES;
    }
  }

  private static final class UnseekableSeeker implements OggSeeker {

    @Override
    public long readSeekPosition(ExtractorInput input) {
      return -1;
    }

    @Override
    public void startSeek(long targetGranule) {}

    @Override
    public SeekMap createSeekMap() {
      return new SeekMap.Unseekable(TIME_UNSET);
    }
  }
}
