package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

/**
 * Wraps the dynamic range profiles of a camera device and answers which dynamic ranges are
 * supported and which are compatible with a given one.
 */
public final class DynamicRangesCompat {

    /** Internal implementation of DynamicRangesCompat. */
    interface DynamicRangesImpl {

        /** Gets the corresponding {@link DynamicRangeProfiles} instance. */
        DynamicRangeProfiles getProfiles();

        /** Gets a set of dynamic ranges supported by the device. */
        Set<DynamicRange> getAllRanges();

        /** Queries a set of dynamic ranges that are compatible for {@code dynamicRange}. */
        Set<DynamicRange> getCompatibleRanges(DynamicRange dynamicRange);
    }

    private final DynamicRangesImpl impl;

    DynamicRangesCompat(DynamicRangesImpl impl) {
        this.impl = impl;
    }

    /**
     * Creates a {@link DynamicRangesCompat} from the characteristics of a camera device.
     *
     * @param characteristics the characteristics of a camera device.
     * @return the profiles' instance on API 33 or higher when available, otherwise the
     *     unsupported instance.
     */
    public static DynamicRangesCompat fromCharacteristics(CameraInfoWrapper characteristics) {
        DynamicRangesCompat dynamicRangesCompat = null;
        // Dynamic range profiles exist only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            dynamicRangesCompat = fromProfiles(profiles);
        }

        // Falls back to the shared unsupported instance below API 33, or when the device reports
        // no profiles. This method therefore never returns null.
        return dynamicRangesCompat != null ? dynamicRangesCompat : UnsupportedDynamicRanges.INSTANCE;
    }

    /**
     * Wraps and creates a {@link DynamicRangesCompat} instance from a {@link DynamicRangeProfiles}
     * instance.
     *
     * @param profiles the dynamic range profiles of a device.
     * @return a new DynamicRangesCompat instance, or null if {@code profiles} is null.
     */
    public static DynamicRangesCompat fromProfiles(DynamicRangeProfiles profiles) {
        // A null input gives null rather than the unsupported instance; fromCharacteristics relies
        // on that to choose its fallback.
        if (profiles == null) {
            return null;
        }
        // Fails below API 33, because the wrapped type does not exist there.
        Preconditions.checkState(
                Build.VERSION.SDK_INT >= 33,
                "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 "
                        + "or higher.");
        return new DynamicRangesCompat(new DynamicRangeProfilesImpl(profiles));
    }

    /**
     * Queries a set of dynamic ranges that are compatible for {@code dynamicRange}.
     *
     * @param dynamicRange the dynamic range to query.
     * @return a set of compatible dynamic ranges.
     */
    public Set<DynamicRange> queryCompatibleRanges(DynamicRange dynamicRange) {
        return impl.getCompatibleRanges(dynamicRange);
    }

    /** Gets a set of dynamic ranges supported by the device. */
    public Set<DynamicRange> getSupportedRanges() {
        return impl.getAllRanges();
    }

    /** Returns the corresponding {@link DynamicRangeProfiles} instance. */
    public DynamicRangeProfiles toDynamicRangeProfiles() {
        // Checked before impl is asked, so this fails below API 33 even for the unsupported
        // instance.
        Preconditions.checkState(
                Build.VERSION.SDK_INT >= 33,
                "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or "
                        + "higher.");
        return impl.getProfiles();
    }
}
