// Stand-in for androidx.camera.view.LifecycleCameraController (AndroidX CameraX camera-view; no
// registry reached here serves it): a CameraController opened and closed with a lifecycle. No
// camera on this host: binding opens nothing. Only the members the app uses.
package androidx.camera.view;

import android.content.Context;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        this.lifecycleOwner = null;
    }
}
