/*
 * Builds codec strings for AVC and HEVC streams, prepends a four-byte start code to a payload,
 * reads a frame size from a byte buffer through ParsableByteArray, and wraps or tests a one-byte
 * flag list. The methods are independent and share only the two constant tables.
 */
package unnamed;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

public final class NalUtil {
    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static final String[] PROFILE_NAMES = {"", "A", "B", "C"};
    
    public static String avcCodecString(int profile, int compatibility, int level) {
        // Each value prints as two uppercase hex digits; profile 100, compatibility 0, level 31
        // gives avc1.64001F.
        return String.format("avc1.%02X%02X%02X", profile, compatibility, level);
    }
    
    public static List<byte[]> toSingleByteList(boolean exactMatch) {
        return Collections.singletonList(exactMatch ? new byte[]{1} : new byte[]{0});
    }
    
    public static String hevcCodecString(int generalProfileSpace, boolean generalTierFlag, int generalProfileIdc, int generalProfileCompatibilityFlags, int[] constraintBytes, int generalLevelIdc) {
        // generalProfileSpace must lie in 0 to 3, or the PROFILE_NAMES lookup throws.
        String base = Util.F("hvc1.%s%d.%X.%c%d", PROFILE_NAMES[generalProfileSpace], generalProfileIdc, generalProfileCompatibilityFlags, generalTierFlag ? 'H' : 'L', generalLevelIdc);
        StringBuilder sb = new StringBuilder(base);
        // Trailing zero constraint bytes are omitted.
        int length = constraintBytes.length;
        // Example: bytes {0x90, 0, 0} trim to length 1 and append only .90; an all-zero array
        // appends nothing.
        while (length > 0 && constraintBytes[length - 1] == 0) {
            length--;
        }
        for (int i = 0; i < length; i++) {
            sb.append(String.format(".%02X", constraintBytes[i]));
        }
        return sb.toString();
    }
    
    public static byte[] prependStartCode(byte[] data, int offset, int length) {
        // Result length is length + 4; offset + length must fit within data or arraycopy throws.
        byte[] result = new byte[length + START_CODE.length];
        System.arraycopy(START_CODE, 0, result, 0, START_CODE.length);
        System.arraycopy(data, offset, result, START_CODE.length, length);
        return result;
    }
    
    public static Pair<Integer, Integer> parseResolution(byte[] data) {
        ParsableByteArray spsData = new ParsableByteArray(data);
        spsData.U(9);
        int frameHeight = spsData.H();
        spsData.U(20);
        int frameWidth = spsData.L();
        return Pair.create(frameWidth, frameHeight);
    }
    
    public static boolean isSingleOneByte(List<byte[]> nalUnits) {
        return nalUnits.size() == 1 && nalUnits.get(0).length == 1 && nalUnits.get(0)[0] == 1;
    }
}
