/*
 * Exposes two consecutive int resource IDs as constants set in a static initializer.
 */
package unnamed;

/**
 * Raw resource IDs.
 */
public final class ResourceIds {
    public static final int FIRST_RESOURCE_ID;
    
    public static final int SECOND_RESOURCE_ID;
    
    static {
        FIRST_RESOURCE_ID = 2131230984;
        SECOND_RESOURCE_ID = 2131230985;
    }
}
