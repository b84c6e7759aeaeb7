/*
 * Holds two view identifiers as compile-time integer constants.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int firstViewId = 2131362280;
    public static final int secondViewId = 2131362282;
}
