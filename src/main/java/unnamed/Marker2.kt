/*
 * Marker type that extends BaseMarker without adding any members.
 */
package unnamed

interface Marker2 :
    BaseMarker
