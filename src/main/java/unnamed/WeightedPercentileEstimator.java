package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A streaming, fixed-size, weighted percentile estimator.
 * <p>
 * To use:
 * <li>Call {@link #clear} to clear the estimator.
 * <li>Call {@link #add} for each new (weight, value) pair to add.
 * <li>Call {@link #percentile} to get the calculated percentile.
 * <p>
 * Samples dropped once the total weight exceeds {@code maxWeight} are kept in a small pool and reused by
 * {@link #add}.
 */
public class WeightedPercentileEstimator {

  /**
   * Orders samples oldest first, so index 0 is always the oldest sample.
   */
  private static final Comparator<Sample> sequenceComparator = (o1, o2) -> o1.sequence - o2.sequence;
  private static final Comparator<Sample> valueComparator = (s1, s2) -> Float.compare(s1.value, s2.value);

  private static final int MODE_SORTED_BY_SEQUENCE = 1;
  /**
   * sortMode holds one of these two or -1, which means the list is not known to be in either
   * order.
   */
  private static final int MODE_SORTED_BY_VALUE = 0;

  /**
   * Holds a single value in the percentile estimator's sample list.
   */
  private static class Sample {
    public int sequence;
    public int weight;
    public float value;
  }

  private final Sample[] pool;
  private final ArrayList<Sample> samples;
  private final int maxWeight;

  private int poolSize;
  private int nextSequence;
  private int totalWeight;
  private int sortMode;

  /**
   * Creates a new weighted percentile estimator with no data.
   *
   * @param maxWeight
   *     The maximum total weight to use whenever calculating a percentile.
   */
  public WeightedPercentileEstimator(int maxWeight) {
    this.maxWeight = maxWeight;
    pool = new Sample[5];
    samples = new ArrayList<>();
    // -1 matches neither mode, so the first sort after construction always runs.
    sortMode = -1;
  }

  private void sortBySequence() {
    if (sortMode != MODE_SORTED_BY_SEQUENCE) {
      Collections.sort(samples, sequenceComparator);
      sortMode = MODE_SORTED_BY_SEQUENCE;
    }
  }

  private void sortByValue() {
    if (sortMode != MODE_SORTED_BY_VALUE) {
      Collections.sort(samples, valueComparator);
      sortMode = MODE_SORTED_BY_VALUE;
    }
  }

  /**
   * Adds a sample to the percentile estimator.
   *
   * @param value
   *     the value of the sample to add.
   * @param weight
   *     the weight to assign to the sample being added.
   */
  public void add(int weight, float value) {
    // The trimming loop below treats index 0 as the oldest sample, so the list must be in sequence
    // order before anything is removed.
    sortBySequence();

    // Obtain a sample.
    final Sample s;
    if (poolSize > 0) {
      // Pooled samples are overwritten in full below, so no old state carries over.
      s = pool[--poolSize];
    } else {
      // The pool is empty; pooled samples only come from samples trimmed after exceeding `maxWeight`.
      s = new Sample();
    }

    // Sequence records insertion order and restarts at 0 after clear().
    s.sequence = nextSequence++;
    s.weight = weight;
    s.value = value;

    samples.add(s);
    totalWeight += weight;

    // Trim to respect the maximum weight by:
    //  - orphaning the oldest samples until the new sample "fits"
    //  - readding oldest samples to the cache
    while (totalWeight > maxWeight) {
      // Example: maxWeight 10, total 8, add weight 5. The total becomes 13 and the excess is 3. An
      // oldest sample of weight 2 is removed, leaving 11 and excess 1. The next oldest, weight 4,
      // is cut to 3, so the total is exactly 10.
      int excessWeight = totalWeight - maxWeight;
      final Sample oldSample = samples.get(0);
      int oldSampleWeight = oldSample.weight;
      if (oldSampleWeight <= excessWeight) {
        totalWeight -= oldSampleWeight;
        samples.remove(0);
        // The pool holds at most 5 samples. Any further removed samples are simply dropped.
        if (poolSize < pool.length) {
          pool[poolSize++] = oldSample;
        }
      } else {
        // Only the part of the oldest sample's weight that fits within the maxWeight is kept.
        oldSampleWeight -= excessWeight;
        oldSample.weight = oldSampleWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /**
   * Computes the given weighted percentile of the added samples.
   * <p>
   * If no samples are present, returns {@link Float#NaN}.
   *
   * @param percentile
   *     a percentile in the range {@code [0, 1]}.
   * @return the value at the given {@code percentile} of the samples added to this estimator.
   */
  public float percentile(float percentile) {
    sortByValue();

    // Example: percentile 0.5 with total weight 10 gives 5. The first value-sorted sample whose
    // running weight reaches 5 is returned.
    final float desiredWeight = percentile * totalWeight;
    int accumulatedWeight = 0;

    for (int i = 0; i < samples.size(); i++) {
      final Sample sample = samples.get(i);
      accumulatedWeight += sample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return sample.value;
      }
    }

    // Reached only when no running weight reaches the target, such as a percentile above 1, or
    // when there are no samples.
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  /**
   * Clears the accumulated state of the estimator.
   */
  public void clear() {
    // Cleared samples are not returned to the pool. Samples already pooled stay available to
    // add().
    samples.clear();

    sortMode = -1;
    nextSequence = 0;
    totalWeight = 0;
  }
}
