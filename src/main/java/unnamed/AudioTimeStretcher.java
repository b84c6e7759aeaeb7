/*
 * Changes the speed and pitch of interleaved 16-bit PCM audio in two stages: pitch-synchronous
 * overlap-add, then linear-interpolation resampling. writeInput appends frames to inputBuffer and
 * calls processBuffered. That runs stretchInput when speed/pitch differs from 1, or copies input
 * straight to output otherwise. It then runs resampleOutput when rateFactor*pitch differs from 1,
 * which moves the new output into pitchBuffer and writes interpolated frames back. drainOutput
 * hands finished frames to the caller, flushInput pads with silence to push out the buffered tail,
 * and reset clears the counters. Counters are in frames; array indices multiply them by channels.
 */
package unnamed;

import java.nio.ShortBuffer;
import java.util.Arrays;

final class AudioTimeStretcher {

  private final int sampleRate;
  private final int channels;
  private final float speed;
  private final float pitch;
  /**
   * Frames needed for one pitch search: twice the longest period, since findBestPeriod compares a
   * window of up to maxPeriod frames against the window that follows it.
   */
  private final int maxRequired;
  /**
   * Period bounds in frames for fundamentals from 400 Hz down to 65 Hz; at 44100 Hz they are 110
   * and 678, which makes maxRequired 1356.
   */
  private final int minPeriod;
  private final int maxPeriod;
  /**
   * Mono scratch copy of one search window, averaged over channels and possibly decimated.
   */
  private final short[] downsampledBuffer;
  /**
   * Input rate divided by output rate; processBuffered multiplies it by pitch to get the
   * resampling factor.
   */
  private final float rateFactor;

  private short[] inputBuffer;
  private short[] outputBuffer;
  /**
   * Holds output frames taken back from outputBuffer while resampleOutput interpolates them;
   * pendingFrames counts its frames.
   */
  private short[] pitchBuffer;

  private int inputFrames;
  private int outputFrames;
  private int pendingFrames;
  /**
   * Resampler position that persists across calls: phaseIndex counts source frames within a cycle
   * of sourcePeriod, and rateCursor counts the frames emitted in that cycle.
   */
  private int phaseIndex;
  private int rateCursor;
  /**
   * Frames still to copy unchanged from input after an overlap-add; set by the tempo branches near
   * 1 so that processed and copied stretches alternate.
   */
  private int skipRemaining;
  /**
   * Best period from the previous search, which findPitchPeriod may return in place of the new
   * one.
   */
  private int lastPeriod;
  private int previousPeriod;
  private int correlationRatio;
  private int maxCorrelationRatio;

  public AudioTimeStretcher(int sampleRate, int channels, float speed, float pitch, int rate) {
    this.sampleRate = sampleRate;
    this.channels = channels;
    this.speed = speed;
    this.pitch = pitch;
    // rate is the output sample rate; 48000 in and 44100 out gives a rateFactor of about 1.088.
    this.rateFactor = (float) sampleRate / rate;

    this.minPeriod = sampleRate / 400;
    this.maxPeriod = sampleRate / 65;
    this.maxRequired = 2 * maxPeriod;

    this.downsampledBuffer = new short[maxRequired];
    this.inputBuffer = new short[maxRequired * channels];
    this.outputBuffer = new short[maxRequired * channels];
    this.pitchBuffer = new short[maxRequired * channels];

  }

  /**
   * Returns early when no frames were produced after start.
   */
  private void resampleOutput(float rate, int start) {
    int targetPeriod, sourcePeriod;

    if (outputFrames == start) return;

    targetPeriod = (int) (sampleRate / rate);
    sourcePeriod = sampleRate;

    // Halves both periods until each is at most 16384, keeping the products with the counters
    // small while roughly keeping their ratio; at 44100 Hz and rate 2, 22050/44100 becomes
    // 5512/11025.
    while (targetPeriod > 0x4000 || sourcePeriod > 0x4000) {
      targetPeriod /= 2;
      sourcePeriod /= 2;
    }

    // Moves the new output behind the frames kept in pitchBuffer from the last call, and cuts
    // outputBuffer back to start.
    saveOutputTail(start);

    int srcIndex = 0;

    // Stops one frame short because interpolation also reads the following frame.
    while (srcIndex < pendingFrames - 1) {

      // Emit as many output frames as the fractional step allows
      while ((phaseIndex + 1) * targetPeriod > rateCursor * sourcePeriod) {

        // Ensure we have space for one more output frame
        outputBuffer = ensureCapacity(outputBuffer, outputFrames, 1);

        // For each channel, interpolate linearly between pitchBuffer samples
        for (int channel = 0; channel < channels; channel++) {
          outputBuffer[outputFrames * channels + channel] = interpolateSample(pitchBuffer, srcIndex * channels + channel, sourcePeriod, targetPeriod);
        }

        rateCursor++;
        outputFrames++;
      }

      srcIndex++;

      phaseIndex++;
      // After sourcePeriod input frames exactly targetPeriod frames must have been emitted, so
      // both counters restart at zero.
      if (phaseIndex == sourcePeriod) {
        phaseIndex = 0;
        Checks.checkState(rateCursor == targetPeriod);
        rateCursor = 0;
      }
    }

    // Keeps the last source frame in pitchBuffer as the left neighbour for the next call.
    discardOutput(pendingFrames - 1);
  }

  /**
   * Consumes input while at least maxRequired frames remain past the consumed point. Each round
   * either copies owed frames or finds a period and overlap-adds. A rate above 1 consumes more
   * than it emits (faster); otherwise it emits more than it consumes.
   */
  private void stretchInput(float rate) {

    int inputConsumed = 0;

    // With less than one search window nothing can be measured, so input waits for more.
    if (inputFrames < maxRequired) {
      return;
    }

    int pitchPeriod;

    do {
      if (skipRemaining > 0) {
        inputConsumed += copyPendingSamples(inputConsumed);
      } else {
        pitchPeriod = findPitchPeriod(inputBuffer, inputConsumed);
        if (rate > 1.0) {
          inputConsumed += pitchPeriod + overlapAddFromInput(inputBuffer, inputConsumed, rate, pitchPeriod);
        } else {
          inputConsumed += insertPitchOverlap(inputBuffer, inputConsumed, rate, pitchPeriod);
        }
      }
    } while (inputConsumed + maxRequired <= inputFrames);

    // Unconsumed frames shift to the front for the next call.
    discardInput(inputConsumed);
  }

  /**
   * Copies at most maxRequired of the owed frames straight to output and returns how many input
   * frames were used.
   */
  private int copyPendingSamples(int offset) {
    int count = Math.min(maxRequired, skipRemaining);
    appendToOutput(inputBuffer, offset, count);
    skipRemaining -= count;
    return count;
  }

  private void appendToOutput(short[] samples, int offset, int frames) {
    outputBuffer = ensureCapacity(outputBuffer, outputFrames, frames);
    System.arraycopy(samples, offset * channels, outputBuffer, outputFrames * channels, frames * channels);
    outputFrames += frames;
  }

  /**
   * Averages factor frames across all channels into each downsampledBuffer entry, giving
   * maxRequired/factor values; for stereo with factor 2, each entry averages 4 shorts.
   */
  private void downsampleInput(short[] samples, int start, int factor) {

    int frames = maxRequired / factor;
    int period = channels * factor;
    int stride = start * channels;

    for (int i = 0; i < frames; i++) {

      int sum = 0;

      for (int j = 0; j < period; j++) {
        sum += samples[i * period + stride + j];
      }

      downsampledBuffer[i] = (short) (sum / period);
    }
  }

  /**
   * Returns buffer itself if the frames fit; otherwise returns a copy grown to 1.5 times plus
   * neededFrames, e.g. 100 frames needing 10 more become 160, so callers must store the result.
   */
  private short[] ensureCapacity(short[] buffer, int usedFrames, int neededFrames) {

    int channels = this.channels;
    int currentCapacity = buffer.length / channels;

    if (usedFrames + neededFrames <= currentCapacity) {
      return buffer;
    }

    int newCapacity = (currentCapacity * 3) / 2 + neededFrames;
    return Arrays.copyOf(buffer, newCapacity * channels);
  }

  /**
   * Above 4000 Hz it first finds a coarse period on a window decimated by sampleRate/4000 (11 at
   * 44100). It then refines at full rate within four coarse steps either side, clamped to
   * minPeriod and maxPeriod. Multichannel input is averaged to mono before every search.
   */
  private int findPitchPeriod(short[] samples, int startIndex) {

    final int scaleFactor = (sampleRate > 4000) ? sampleRate / 4000 : 1;
    int bestPeriod;

    if (channels == 1 && scaleFactor == 1) {
      bestPeriod = findBestPeriod(samples, startIndex, minPeriod, maxPeriod);

    } else {
      downsampleInput(samples, startIndex, scaleFactor);
      int tempBest = findBestPeriod(downsampledBuffer, 0, minPeriod / scaleFactor, maxPeriod / scaleFactor);
      if (scaleFactor != 1) {
        tempBest *= scaleFactor;
        int searchRange = 4 * scaleFactor;
        int minSearch = tempBest - searchRange;
        int maxSearch = tempBest + searchRange;

        if (minSearch < minPeriod) minSearch = minPeriod;
        if (maxSearch > maxPeriod) maxSearch = maxPeriod;

        if (channels == 1) {
          tempBest = findBestPeriod(samples, startIndex, minSearch, maxSearch);
        } else {
          downsampleInput(samples, startIndex, 1);
          tempBest = findBestPeriod(downsampledBuffer, 0, minSearch, maxSearch);
        }
      }
      bestPeriod = tempBest;
    }
    // The ratios left by this search decide whether lastPeriod is returned instead of the new
    // period; lastPeriod and previousPeriod are then updated for the next call.
    final boolean useAlternate = shouldUseAlternatePeriod(correlationRatio, maxCorrelationRatio);
    int finalPeriod = useAlternate ? lastPeriod : bestPeriod;

    previousPeriod = correlationRatio;
    lastPeriod = bestPeriod;
    return finalPeriod;
  }

  /**
   * Scores each candidate by the sum of absolute differences between the candidate-long window at
   * start and the window right after it. The lowest difference per frame wins, and ratios are
   * compared by cross-multiplying to stay in integers.
   */
  private int findBestPeriod(short[] samples, int start, int minPeriod, int maxPeriod) {

    int bestPeriod = 0;
    int bestDiffProduct = 1;
    int secondPeriod = 255;
    int secondDiffProduct = 0;

    // Loop over each candidate period in [minPeriod..maxPeriod].
    for (int candidate = minPeriod; candidate <= maxPeriod; candidate++) {

      int diffSum = 0;

      int baseIndex = start * channels;

      for (int j = 0; j < candidate; j++) {
        int idx1 = baseIndex + j;
        int idx2 = baseIndex + candidate + j;

        int sample1 = samples[idx1];
        int sample2 = samples[idx2];

        diffSum += Math.abs(sample1 - sample2);
      }

      // Compare this candidate’s “diffSum/candidate” ratio to the current best ratio, avoiding floating-point by cross-multiplying:
      if (diffSum * bestPeriod < bestDiffProduct * candidate) {
        bestDiffProduct = diffSum;
        bestPeriod = candidate;
      }

      if (diffSum * secondPeriod > secondDiffProduct * candidate) {
        secondDiffProduct = diffSum;
        secondPeriod = candidate;
      }
    }

    // Stores both per-frame averages in fields, read by findPitchPeriod through
    // shouldUseAlternatePeriod.
    correlationRatio = bestDiffProduct / bestPeriod;
    maxCorrelationRatio = secondDiffProduct / secondPeriod;

    return bestPeriod;
  }

  /**
   * Slows down by emitting one period unchanged, then repeatCount frames that fade from the
   * following period back into the first, while consuming only repeatCount input frames. Below 0.5
   * the repeat is period*r/(1-r); for period 100, rate 0.25 gives 33. From 0.5 a whole period
   * repeats and skipRemaining owes period*(2r-1)/(1-r) copied frames; rate 0.75 gives 200.
   */
  private int insertPitchOverlap(short[] samples, int startIndex, float ratio, int period) {

    int repeatCount;

    if (ratio < 0.5f) {
      repeatCount = (int) (period * ratio / (1.0f - ratio));
    } else {
      repeatCount = period;
      skipRemaining = (int) ((period * (2.0f * ratio - 1.0f)) / (1.0f - ratio));
    }

    outputBuffer = ensureCapacity(outputBuffer, outputFrames, period + repeatCount);

    System.arraycopy(samples, startIndex * channels, outputBuffer, outputFrames * channels, period * channels);

    short[] dst = outputBuffer;
    int dstStart = outputFrames + period;
    short[] src2 = samples;
    int src2Start = startIndex + period;
    short[] src1 = samples;
    int src1Start = startIndex;

    overlapAddSamples(repeatCount, channels, dst, dstStart, src2, src2Start, src1, src1Start);

    outputFrames += period + repeatCount;

    return repeatCount;
  }

  /**
   * Blends the sample at idx with the same channel one frame later. totalWeight reduces to dst,
   * and leftWeight is the distance from output position rateCursor*src to the start of source
   * frame phaseIndex+1, so the nearer frame weighs more.
   */
  private short interpolateSample(short[] samples, int idx, int src, int dst) {

    short leftSample = samples[idx];
    short rightSample = samples[idx + channels];

    int rightWeight = rateCursor * src;
    int leftWeight = (phaseIndex + 1) * dst - rightWeight;

    int totalWeight = (phaseIndex + 1) * dst - phaseIndex * dst;

    return (short) ((leftSample * leftWeight + rightSample * (totalWeight - leftWeight)) / totalWeight);
  }

  /**
   * Appends outputBuffer frames from valid onward after the pendingFrames already in pitchBuffer,
   * then cuts output back to valid.
   */
  private void saveOutputTail(int valid) {

    int totalTail = outputFrames - valid;

    pitchBuffer = ensureCapacity(pitchBuffer, pendingFrames, totalTail);

    System.arraycopy(outputBuffer, valid * channels, pitchBuffer, pendingFrames * channels, totalTail * channels);

    outputFrames = valid;
    pendingFrames += totalTail;
  }

// Gain[i] = (N - i) / N for i in [0..N-1]
// Result[i] = (S1[i]*(N - i) + S2[i]*i) / N

  private static void overlapAddSamples(int n, int channels, short[] dstBuffer, int dstIndex, short[] src1Buffer, int src1Index, short[] src2Buffer, int src2Index) {
    // The weights always sum to n, so each result lies between its two inputs; with n 4 and i 1 it
    // is (3*a + b)/4, and n 0 writes nothing.
    for (int c = 0; c < channels; c++) {
      int dIdx = dstIndex * channels + c;
      int s2Idx = src2Index * channels + c;
      int s1Idx = src1Index * channels + c;
      for (int i = 0; i < n; i++) {
        int gain1 = n - i;
        int gain2 = i;
        dstBuffer[dIdx] = (short) ((src1Buffer[s1Idx] * gain1 + src2Buffer[s2Idx] * gain2) / n);
        dIdx += channels;
        s1Idx += channels;
        s2Idx += channels;
      }
    }
  }

  /**
   * Called with correlationRatio and maxCorrelationRatio. Returns false when the first is 0, when
   * there is no lastPeriod, or when the second exceeds three times the first; otherwise it returns
   * true only if the first is over 1.5 times previousPeriod.
   */
  private boolean shouldUseAlternatePeriod(int rateCursor, int phaseIdx) {
    if (rateCursor == 0 || lastPeriod == 0) {
      return false;
    }
    if (phaseIdx > rateCursor * 3) {
      return false;
    }
    return rateCursor * 2 > previousPeriod * 3;
  }

  /**
   * Splits the change into tempo and rate: speed 2 with pitch 1 stretches by 2 only, while speed 1
   * with pitch 2 stretches by 0.5 and then resamples by 2 times rateFactor. A tempo within 0.00001
   * of 1 passes all input through.
   */
  private void processBuffered() {

    // Marks where this call's output starts, so only new frames are resampled.
    int previousOutput = outputFrames;

    float tempoFactor = speed / pitch;
    float cumulativeRate = rateFactor * pitch;

    if (tempoFactor > 1.00001 || tempoFactor < 0.99999) {
      stretchInput(tempoFactor);
    } else {
      appendToOutput(inputBuffer, 0, inputFrames);
      inputFrames = 0;
    }

    if (cumulativeRate != 1.0f) {
      resampleOutput(cumulativeRate, previousOutput);
    }
  }

  /**
   * Shifts the rest of pitchBuffer forward over the dropped frames; zero is a no-op.
   */
  private void discardOutput(int frames) {
    if (frames == 0) {
      return;
    }
    System.arraycopy(pitchBuffer, frames * channels, pitchBuffer, 0, (pendingFrames - frames) * channels);
    pendingFrames -= frames;
  }

  private void discardInput(int count) {

    int framesLeft = inputFrames - count;

    System.arraycopy(inputBuffer, count * channels, inputBuffer, 0, framesLeft * channels);
    inputFrames = framesLeft;
  }

  /**
   * Speeds up by replacing period plus overlapSamples input frames with overlapSamples frames that
   * fade from the frame at inputOffset into the one a period later. From 2 up the fade is
   * period/(r-1) frames, so period 100 at rate 3 gives 50. Below 2 it is a full period, and
   * skipRemaining owes period*(2-r)/(r-1) frames, 100 at rate 1.5.
   */
  private int overlapAddFromInput(short[] input, int inputOffset, float tempoRatio, int period) {
    int overlapSamples;
    if (tempoRatio >= 2.0f) {
      overlapSamples = (int) (period / (tempoRatio - 1.0f));
    } else {
      overlapSamples = period;
      skipRemaining = (int) ((period * (2.0f - tempoRatio)) / (tempoRatio - 1.0f));
    }

    outputBuffer = ensureCapacity(outputBuffer, outputFrames, overlapSamples);
    short[] outBuf = outputBuffer;
    int outStartFrame = outputFrames;
    short[] src2Buf = input;
    int src2StartFrame = inputOffset + period;
    short[] src1Buf = input;
    int src1StartFrame = inputOffset;

    overlapAddSamples(overlapSamples,
        channels,
        outBuf,
        outStartFrame,
        src1Buf,
        src1StartFrame,
        src2Buf,
        src2StartFrame);

    outputFrames += overlapSamples;
    return overlapSamples;
  }

  /**
   * Buffers keep their contents and sizes but count as empty.
   */
  public void reset() {
    inputFrames = 0;
    outputFrames = 0;
    pendingFrames = 0;
    phaseIndex = 0;
    rateCursor = 0;
    skipRemaining = 0;
    lastPeriod = 0;
    previousPeriod = 0;
    correlationRatio = 0;
    maxCorrelationRatio = 0;
  }

  /**
   * Copies as many whole frames as fit, then shifts the remaining output to the front; room for
   * less than one frame copies nothing.
   */
  public void drainOutput(ShortBuffer destination) {

    int framesToCopy = Math.min(destination.remaining() / channels, outputFrames);

    destination.put(outputBuffer, 0, framesToCopy * channels);
    outputFrames -= framesToCopy;

    System.arraycopy(outputBuffer, framesToCopy * channels, outputBuffer, 0, outputFrames * channels);
  }

  /**
   * Two bytes per sample.
   */
  public int availableOutputBytes() {

    return outputFrames * channels * 2;
  }

  public int pendingInputBytes() {

    return inputFrames * channels * 2;
  }

  /**
   * Appends 2*maxRequired frames of silence so buffered input gets processed, then caps output at
   * the rounded length the pending frames should yield. For example, 1000 input frames at tempo 2
   * and rate 1 add 500. Input, owed and resampler-pending counts are cleared afterwards.
   */
  public void flushInput() {

    int oldInputFrames = inputFrames;

    float tempoFactor = speed / pitch;
    float cumulativeRate = rateFactor * pitch;
    int expectedOutputFrames = outputFrames + (int) (.5f + (pendingFrames + oldInputFrames / tempoFactor) / cumulativeRate);

    // Makes room for at least the padding frames before the zero fill writes past inputFrames.
    inputBuffer = ensureCapacity(inputBuffer, oldInputFrames, maxRequired * 2 + oldInputFrames);

    int neededTotalSlots = maxRequired * 2 * channels;
    for (int i = 0; i < neededTotalSlots; i++) {
      inputBuffer[oldInputFrames * channels + i] = 0;
    }

    inputFrames += 2 * maxRequired;

    processBuffered();

    if (outputFrames > expectedOutputFrames) {
      outputFrames = expectedOutputFrames;
    }

    inputFrames = 0;
    skipRemaining = 0;
    pendingFrames = 0;
  }

  /**
   * Reads whole frames only, leaving a trailing partial frame in intSource; processing runs at
   * once, so output may be ready right after this call.
   */
  public void writeInput(ShortBuffer intSource) {

    int framesToRead = intSource.remaining() / channels;

    inputBuffer = ensureCapacity(inputBuffer, inputFrames, framesToRead);

    // The length evaluates to framesToRead*channels shorts.
    intSource.get(inputBuffer, inputFrames * channels, (framesToRead * channels * 2) / 2);

    inputFrames += framesToRead;

    processBuffered();
  }

}
