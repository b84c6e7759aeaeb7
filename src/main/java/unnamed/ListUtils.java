package unnamed;

import java.util.List;

public final class ListUtils {
    /**
     * Wraps a single object in a list.
     *
     * @param o object to wrap
     * @return a list containing {@code o}
     */
    public static List asList(Object o) {
        // Returns a raw List, so callers get no element type checking.
        return ListFactory.fromArray(new Object[]{o});
    }
}
