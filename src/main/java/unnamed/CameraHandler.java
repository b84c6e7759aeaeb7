/*
 * Contract turning an Input into an Output, possibly throwing CameraException.
 */
package unnamed;

public interface CameraHandler {
    Output handle(Input input) throws CameraException;

    interface Input { }

    interface Output {
        androidx.camera.core.n getCamera();
    }
}
