/*
 * Generic WeakReference subclass; its referent can be garbage-collected, so get() may return null.
 */
package unnamed

import java.lang.ref.WeakReference

class WeakRef<T>(reference: T) : WeakReference<T>(reference)
