/*
 * Stores and reads string values keyed by ErrorCause; reads need a Context.
 */
package unnamed

import android.content.Context

interface PreferenceStore {
  fun putValue(key: ErrorCause, value: String)

  fun getValue(key: ErrorCause, context: Context): String
}
