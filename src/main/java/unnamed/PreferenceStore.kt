package unnamed

import android.content.Context

interface PreferenceStore {
  fun putValue(key: PreferenceKey, value: String)

  /**
   * Reading needs a Context while writing does not; the result is never null.
   */
  fun getValue(key: PreferenceKey, context: Context): String
}
