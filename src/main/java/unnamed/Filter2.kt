/*
 * Filter contract pairing a Boolean-valued Property on Target with a direct matches test.
 */
package unnamed

interface Filter2<Target> {
    fun getPredicate(): Property<Target, Boolean>
    fun matches(obj: Target): Boolean
}
