package unnamed;

import android.view.LayoutInflater;

public final class LayoutInflaterHelper {

    /**
     * Sets the given factory on the layout inflater.
     *
     * @param inflater The layout inflater
     * @param factory2 The factory2 implementation
     */
    public static void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory2) {
        // The platform throws IllegalStateException if this inflater already has a factory.
        inflater.setFactory2(factory2);
    }
}
