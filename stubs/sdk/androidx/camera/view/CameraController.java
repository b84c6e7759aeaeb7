// Stand-in for androidx.camera.view.CameraController (AndroidX CameraX camera-view; no registry
// reached here serves it): holds the camera settings and the frame analyzer. The host this runs on
// has no camera, so only frames a test hands it reach the analyzer. Only the members the app uses.
package androidx.camera.view;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import java.util.concurrent.Executor;

public abstract class CameraController {
    private final Context context;
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private boolean tapToFocusEnabled = true;
    private boolean pinchToZoomEnabled = true;
    private int backpressureStrategy = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST;
    private int outputImageFormat = ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;

    CameraController(Context context) {
        this.context = context;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setTapToFocusEnabled(boolean enabled) {
        tapToFocusEnabled = enabled;
    }

    public boolean isTapToFocusEnabled() {
        return tapToFocusEnabled;
    }

    public void setPinchToZoomEnabled(boolean enabled) {
        pinchToZoomEnabled = enabled;
    }

    public boolean isPinchToZoomEnabled() {
        return pinchToZoomEnabled;
    }

    public void setImageAnalysisBackpressureStrategy(int strategy) {
        backpressureStrategy = strategy;
    }

    public int getImageAnalysisBackpressureStrategy() {
        return backpressureStrategy;
    }

    public void setImageAnalysisOutputImageFormat(int imageAnalysisOutputImageFormat) {
        outputImageFormat = imageAnalysisOutputImageFormat;
    }

    public int getImageAnalysisOutputImageFormat() {
        return outputImageFormat;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    public void clearImageAnalysisAnalyzer() {
        this.analyzerExecutor = null;
        this.analyzer = null;
    }
}
