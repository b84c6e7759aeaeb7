/*
 * Wraps a camera StreamConfigurationMap behind a StreamConfigSource and answers format and size
 * queries. Output sizes are sorted with the supplied SizeSorter and kept per format. Each size
 * query checks its cache first, and every array handed out is a clone, so callers cannot alter
 * cached data. Non-empty output-size results are cached, and high-resolution results are cached
 * whatever they are, including null.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Compatibility class for working with {@link StreamConfigurationMap} for output usage. It caches
 * the output sizes and high resolution output sizes per format.
 */
public class StreamConfigCompat {

    /**
     * Keyed by format. An entry is stored only after sorting, so any array held here is already in
     * sorter order.
     */
    private final Map<Integer, Size[]> outputSizesCache = new HashMap<>();
    private final Map<Integer, Size[]> highResolutionSizesCache = new HashMap<>();
    private final Map<Class<?>, Size[]> classSizesCache = new HashMap<>();
    private final StreamConfigSource source;
    private final SizeSorter sizeSorter;

    private StreamConfigCompat(android.hardware.camera2.params.StreamConfigurationMap streamConfigurationMap, SizeSorter sizeSorter) {
        source = new StreamConfigAdapter(streamConfigurationMap);
        this.sizeSorter = sizeSorter;
    }

    static StreamConfigCompat create(StreamConfigurationMap map, SizeSorter si) {
        return new StreamConfigCompat(map, si);
    }

    /** Returns the high resolution output sizes of the given format, cached after the first call. */
    @RequiresApi(23)
    public Size[] getHighResolutionOutputSizes(int format) {
        // containsKey is used rather than a null check from get, so a format whose high-resolution
        // sizes were null is not queried again.
        if (highResolutionSizesCache.containsKey(format)) {
            return 
                (highResolutionSizesCache.get(format) != null) 
                ? highResolutionSizesCache.get(format).clone() 
                : null;
        }
        Size[] outputs;
        outputs = source.getHighResolutionOutputSizes(format);
        // Sorting is skipped for null or empty results. Those results are still cached as they are
        // on the next line.
        if (outputs != null && outputs.length > 0) {
            outputs = sizeSorter.sort(outputs, format);
        }
        highResolutionSizesCache.put(format, outputs);
        return (outputs != null) ? outputs.clone() : null;
    }

    /** Return all output supported formats in StreamConfigurationMap. */
    public int[] getOutputFormats() {
        int[] instance = source.getOutputFormats();
        return (instance == null) ? null : instance.clone();
    }

    /** Returns the outputs of the given supported output format, cached after the first call. */
    public Size[] getOutputSizes(int format) {
        if (outputSizesCache.containsKey(format)) {
            return 
                (outputSizesCache.get(format) == null) 
                ? null 
                : outputSizesCache.get(format).clone();
        }
        Size[] outputSizes = source.getOutputSizes(format);
        // Null or empty results are neither sorted nor cached, so each later call for that format
        // queries the source again and logs the warning again.
        if (outputSizes == null || outputSizes.length == 0) {
            Logger8.warn(
                "StreamConfigurationMapCompat",
                "Retrieved output sizes array is null or empty for format " + format);
            return outputSizes;
        }
        outputSizes = sizeSorter.sort(outputSizes, format);
        outputSizesCache.put(format, outputSizes);

        // Returns a copy, so changes by the caller do not reach the cached array.
        return outputSizes.clone();
    }

    public StreamConfigurationMap getStreamConfigurationMap() {
        return source.getMap();
    }



    /**
     * The calls StreamConfigCompat makes on the wrapped map; the constructor supplies a
     * StreamConfigAdapter as the implementation.
     */
    interface StreamConfigSource {

        StreamConfigurationMap getMap();

        @RequiresApi(23)
        Size[] getHighResolutionOutputSizes(int format);

        int[] getOutputFormats();

        Size[] getOutputSizes(int format);
    }
}
