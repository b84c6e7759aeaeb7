package unnamed;

import android.os.Parcelable;

/**
 * Saves and restores state as a {@link Parcelable}.
 */
public interface StatefulComponent {

    /** Returns the state to be saved. */
    Parcelable saveState();

    /** Restores a previously saved state. */
    void restoreState(Parcelable state);
}
