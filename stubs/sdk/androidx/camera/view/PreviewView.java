// Stand-in for androidx.camera.view.PreviewView (AndroidX CameraX camera-view; no registry reached
// here serves it): the view that shows the camera preview of its controller; no camera on this
// host, so it stays empty. Only the members the app uses.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    private CameraController controller;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(CameraController controller) {
        this.controller = controller;
    }

    public CameraController getController() {
        return controller;
    }
}
