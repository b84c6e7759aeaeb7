package unnamed;

import android.media.CamcorderProfile;
import android.util.Size;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents standard quality levels for video recording, each with an id, a label and its
 * resolutions.
 */
public class VideoQuality {
    
    /**
     * Standard Definition (SD 480p), 720x480 or 640x480.
     */
    public static final VideoQuality SD = VideoQualityValue.create(CamcorderProfile.QUALITY_480P, "SD", Collections.unmodifiableList(Arrays.asList(new Size(720, 480), new Size(640, 480))));
    
    /**
     * High Definition (HD 720p), 1280x720.
     */
    public static final VideoQuality HD = VideoQualityValue.create(CamcorderProfile.QUALITY_720P, "HD", Collections.singletonList(new Size(1280, 720)));
    
    /**
     * Full High Definition (FHD 1080p), 1920x1080.
     */
    public static final VideoQuality FHD = VideoQualityValue.create(CamcorderProfile.QUALITY_1080P, "FHD", Collections.singletonList(new Size(1920, 1080)));
    
    /**
     * Ultra High Definition (UHD 2160p), 3840x2160.
     */
    public static final VideoQuality UHD = VideoQualityValue.create(CamcorderProfile.QUALITY_2160P, "UHD", Collections.singletonList(new Size(3840, 2160)));
    
    /**
     * The lowest available quality.
     */
    public static final VideoQuality LOWEST = VideoQualityValue.create(CamcorderProfile.QUALITY_LOW, "LOWEST", Collections.emptyList());
    
    /**
     * The highest available quality.
     */
    public static final VideoQuality HIGHEST = VideoQualityValue.create(CamcorderProfile.QUALITY_HIGH, "HIGHEST", Collections.emptyList());
    
    /**
     * The constant indicating no quality.
     */
    static final VideoQuality NONE = VideoQualityValue.create(-1, "NONE", Collections.emptyList());
    
    /**
     * This must stay below the constants it lists, because static fields initialize in order and
     * earlier placement would insert nulls. NONE is excluded, so isSupported(NONE) is false.
     */
    private static final Set<VideoQuality> KNOWN_QUALITIES = new HashSet<>(Arrays.asList(LOWEST, HIGHEST, SD, HD, FHD, UHD));
    /**
     * Holds only the fixed-resolution levels. LOWEST, HIGHEST and NONE are never part of the
     * sorted order.
     */
    private static final List<VideoQuality> DESCENDING_QUALITIES;
    
    static {
        // The order of these lists is from highest to lowest quality level.
        DESCENDING_QUALITIES = Arrays.asList(UHD, FHD, HD, SD);
    }
    
    /**
     * Membership uses the value equality generated for VideoQualityValue, so any instance with the
     * same id, label and resolutions counts.
     */
    static boolean isSupported(VideoQuality quality) {
        return KNOWN_QUALITIES.contains(quality);
    }
    
    /**
     * Returns a modifiable copy of the standard qualities in descending order.
     *
     * @return a sorted list containing the standard qualities
     */
    public static List<VideoQuality> getSortedQualities() {
        // Returns a fresh list each call, so callers may reorder or remove entries without
        // affecting later calls.
        return new ArrayList<>(DESCENDING_QUALITIES);
    }
    
    // Only the nested AutoValue class may extend this class.
    private VideoQuality() {
    }
    
    /**
     * The generated subclass supplies equals and hashCode over all three properties, which the set
     * above depends on.
     */
    @AutoValue
    public abstract static class VideoQualityValue extends VideoQuality {
        
        static VideoQualityValue create(int qualityId, String label, List<Size> resolutions) {
            return new AutoValue_VideoQuality_VideoQualityValue(qualityId, label, resolutions);
        }
        
        /**
         * Returns the ID of quality.
         */
        public abstract int getQualityId();
        
        /**
         * Returns the label of quality.
         */
        public abstract String getLabel();
        
        /**
         * Returns the resolutions of the video quality.
         */
        public abstract List<Size> getResolutions();
    }
}
