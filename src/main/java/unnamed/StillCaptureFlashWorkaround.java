/*
 * Decides whether a still-capture batch that uses flash needs the repeating request stopped. The
 * device quirk is looked up once per instance. requiresFlashStopRepeating then returns true only
 * when the quirk is present, the capture is a still capture and some request uses an auto or
 * always flash AE mode.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

import java.util.List;

/**
 * Helps with the capture flash still capture conditions workaround.
 */
public class StillCaptureFlashWorkaround {
  private final boolean flashStopQuirkPresent;

  public StillCaptureFlashWorkaround() {
    this.flashStopQuirkPresent = DeviceQuirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
  }

  public boolean requiresFlashStopRepeating(List<CaptureRequest> requests,
      boolean isStillCapture) {
    if (flashStopQuirkPresent && isStillCapture) {
      for (CaptureRequest request : requests) {
        // Every request must carry an AE mode, because the value is unboxed to int.
        int flashMode = request.get(CaptureRequest.CONTROL_AE_MODE);
        if (flashMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
            || flashMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
          return true;
        }
      }
    }
    return false;
  }
}
