// Stand-in for androidx.camera.core.ImageInfo (AndroidX CameraX camera-core; no registry reached
// here serves it): what is known of a camera frame. Only the members the app uses.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
