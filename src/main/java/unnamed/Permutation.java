package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * A sequence holding each int from 0 to size()-1 exactly once. Lookups that fall off either end
 * return -1, and the range methods return new instances.
 */
public interface Permutation {

    /**
     * Get the number of ints returned by this {@link Permutation}.
     *
     * @return The number of ints returned by this {@link Permutation}.
     */
    int size();

    /**
     * Return a new {@link Permutation} with a range of ints removed.
     *
     * @param start The start of the range to remove.
     * @param end   The end of the range to remove.
     * @return A new {@link Permutation} with the range {@code [start, end)} removed.
     */
    Permutation removeRange(int start, int end);

    /**
     * Get the previous int in the permutation.
     *
     * @param vertex The vertex for which we wish to find the previous vertex.
     * @return The previous vertex for the given int, or -1 if
     * no such vertex exists.
     */
    int previousOf(int vertex);

    /**
     * Get the next int in the permutation.
     *
     * @param vertex The vertex for which we wish to find the next vertex.
     * @return The next vertex for the given int, or -1 if
     * no such vertex exists.
     */
    int nextOf(int vertex);

    /**
     * Examines the last int in the permutation.
     *
     * @return The last int in the permutation, or -1 if it is empty.
     */
    int last();

    /**
     * Returns a new, empty {@link Permutation}.
     *
     * @return An empty {@link Permutation}.
     */
    Permutation emptyCopy();

    /**
     * Examines the first int in the permutation.
     *
     * @return The first int in the permutation, or -1 if it is empty.
     */
    int first();

    /**
     * Return a new {@link Permutation} with ints inserted in a given range.
     *
     * @param start The start of the range where the inserted ints will go.
     * @param count The number of ints to insert, beginning at {@code start}.
     * @return A new {@link Permutation} with the ints {@code [start, start+count)} inserted.
     */
    Permutation insertRange(int start, int count);

    /**
     * A random permutation of ints from 0 to n-1.
     */
    class RandomPermutation implements Permutation {
        /**
         * values is the order itself. positions is its inverse, so positions[values[i]] == i for
         * every i.
         */
        private final int[] values;
        private final Random random;
        private final int[] positions;

        /**
         * Initialise and populate a new {@link RandomPermutation}.
         *
         * @param size The number of ints to insert into the {@link RandomPermutation}.
         */
        public RandomPermutation(int size) {
            this(size, new Random());
        }

        private RandomPermutation(int size, Random random) {
            this(createShuffled(size, random), random);
        }

        /**
         * values must hold each of 0..length-1 exactly once. Otherwise filling positions overflows
         * the array or leaves entries stale.
         */
        private RandomPermutation(int[] values, Random random) {
            this.values = values;
            this.random = random;
            this.positions = new int[values.length];
            for (int index = 0; index < values.length; index++) {
                positions[values[index]] = index;
            }
        }

        /**
         * This is the inside-out Fisher-Yates shuffle. For size 3 with j = 0, 0, 1 it builds [0],
         * then [1,0], then [1,2,0].
         */
        private static int[] createShuffled(int size, Random random) {
            final int[] values = new int[size];
            for (int i = 0; i < size; ++i) {
                final int j = random.nextInt(i + 1);
                values[i] = values[j];
                values[j] = i;
            }
            return values;
        }

        @Override
        public int size() {
            return values.length;
        }

        @Override
        public Permutation removeRange(int start, int end) {
            // Drops the values in [start, end) and lowers every value >= end by end-start, so the
            // result again covers 0..n-1-shift. For example, [3,0,4,1,2] with [1,3) becomes
            // [1,0,2]. Callers need 0 <= start <= end <= size.
            final int shift = end - start;
            final int[] newValues = new int[values.length - shift];
            for (int i = 0, shiftCount = 0; i < values.length; ++i) {
                if (values[i] >= start && values[i] < end) {
                    ++shiftCount;
                    continue;
                }
                newValues[i - shiftCount] =
                        values[i] >= start ? values[i] - shift : values[i];
            }
            // The new instance gets its own Random, seeded from this one, so its later shuffles
            // follow from this instance's seed.
            return new RandomPermutation(newValues, new Random(random.nextLong()));
        }

        @Override
        public int previousOf(int vertex) {
            // This is an O(1) lookup through positions. A vertex outside 0..size-1 throws
            // ArrayIndexOutOfBoundsException.
            int previousIndex = positions[vertex] - 1;
            return 0 <= previousIndex ? values[previousIndex] : -1;
        }

        @Override
        public int nextOf(int vertex) {
            int nextIndex = positions[vertex] + 1;
            return nextIndex < values.length ? values[nextIndex] : -1;
        }

        @Override
        public int last() {
            return 0 < values.length ?
                    values[values.length - 1] : -1;
        }

        @Override
        public Permutation emptyCopy() {
            return new RandomPermutation(0, new Random(random.nextLong()));
        }

        @Override
        public int first() {
            return 0 < values.length ?
                    values[0] : -1;
        }

        @Override
        public Permutation insertRange(int start, int count) {
            // Each new value lands in a random gap, and the new values are shuffled among
            // themselves. start must lie in 0..size, or the result is not a permutation and the
            // constructor fails.
            final int[] insertionPoints = new int[count];
            final int[] insertionValues = new int[count];
            for (int i = 0; i < count; ++i) {
                // Point p means "before old index p", and p == values.length appends. Equal points
                // place several new values side by side.
                insertionPoints[i] = random.nextInt(values.length + 1);
                final int j = random.nextInt(i + 1);
                insertionValues[i] = insertionValues[j];
                insertionValues[j] = i + start;
            }
            // Sort the insertion points so we can get them in index order.
            Arrays.sort(insertionPoints);
            final int[] newValues = new int[values.length + count];
            // We will iterate over the values to find the insertion points.
            for (int i = 0, valuesIndex = 0, insertionIndex = 0; i < values.length + count; ++i) {
                // Because the points are sorted and valuesIndex stays put while inserting,
                // duplicate points are used up in a row. Points equal to values.length fill the
                // tail. For example, [1,0] with start 1, count 1 and point 1 gives [2,1,0].
                if (insertionIndex < count && valuesIndex == insertionPoints[insertionIndex]) {
                    newValues[i] = insertionValues[insertionIndex];
                    ++insertionIndex;
                } else {
                    newValues[i] = values[valuesIndex];
                    if (newValues[i] >= start) {
                        newValues[i] += count;
                    }
                    ++valuesIndex;
                }
            }
            return new RandomPermutation(newValues, new Random(random.nextLong()));
        }
    }
}
