/*
 * Persists event identifiers as strings in SharedPreferences under fixed keys, with a getter and
 * setter per identifier. All reads go through one private helper and all writes through another.
 */
package unnamed

import android.content.SharedPreferences

class EventIdStore(
  private val preferences: SharedPreferences
) : EventIdReader, BlacklistInfoStore {
  private fun readValue(key: String): String? {
    // A key that was never written returns the empty-string default instead of null.
    return preferences.getString(key, "")
  }

  private fun writeValue(key: String, value: String) {
    preferences.edit()
      .apply {
        putString(key, value)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after a write sees the new value.
        apply()
      }
  }

  override fun setElectricVehicleEventId(value: String) {
    writeValue(ELECTRIC_VEHICLE_EVENT_ID, value)
  }

  override fun getOffensesEventId(): String? {
    return readValue(OFFENSES_EVENT_ID)
  }

  override fun getEvEventId(): String? {
    return readValue(EV_EVENT_ID)
  }

  override fun setEvEventId(value: String) {
    writeValue(EV_EVENT_ID, value)
  }

  override fun setOffensesEventId(value: String) {
    writeValue(OFFENSES_EVENT_ID, value)
  }

  companion object {
    private const val ELECTRIC_VEHICLE_EVENT_ID = "ELECTRIC_VEHICLE_EVENT_ID"
    const val OFFENSES_EVENT_ID = "OFFENSES_EVENT_ID"
    const val EV_EVENT_ID = "EV_EVENT_ID"
  }
}
