// Stand-in for androidx.camera.core.ImageProxy (AndroidX CameraX camera-core; no registry reached
// here serves it): one camera frame handed to an analyzer. Only the members the app uses.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    ImageInfo getImageInfo();

    Bitmap toBitmap();

    @Override
    void close();
}
