/*
 * Persists the last parking session, a prompt flag and a last-shown timestamp in SharedPreferences
 * under three fixed keys, serving both LastParkingDataStore and BlacklistInfoStore. The parking
 * model goes through Moshi by way of loadFromPreferences and saveToPreferences; the other two
 * values are stored as plain primitives.
 */
package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences
import com.solvezo.empark.domain.viewmodels.LastParkingDataModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class ParkingSessionStore(
    private val moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : LastParkingDataStore,
    BlacklistInfoStore {

    /**
     * Re-read and parsed from preferences on every access; nothing is cached in this class.
     */
    override val lastParkingData: LastParkingDataModel?
        get() = loadFromPreferences(
            preferences = preferences,
            moshi = moshi,
            key = LAST_PARKING_SESSION_DATA_KEY,
            aClass = LastParkingDataModel::class.java,
            eventsFacade = eventsFacade
        )

    override fun setLastParkingData(model: LastParkingDataModel) = saveToPreferences(
            preferences = preferences,
            model = model,
            moshi = moshi,
            key = LAST_PARKING_SESSION_DATA_KEY,
            aClass = LastParkingDataModel::class.java
        )

    /**
     * Defaults to true, so the prompt shows until setShowPrompt(false) has been stored.
     */
    override val isShowPrompt: Boolean
        get() = preferences.getBoolean(PROMPT_KEY, true)
    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    override fun setShowPrompt(show: Boolean) = preferences.edit().putBoolean(PROMPT_KEY, show).apply()

    /**
     * Stored as epoch milliseconds and read back as UTC; when never written, the default 0 yields
     * the epoch start. A value written by setLastShownDate comes back unchanged except that
     * anything below a millisecond is dropped.
     */
    override val lastShownDate: LocalDateTime
        get() = Instant.ofEpochMilli(preferences.getLong(MULTIPASS_INFO_PANEL_KEY, 0L))
            .atZone(ZoneOffset.UTC)
            .toLocalDateTime()
    override fun setLastShownDate(shownDate: LocalDateTime) = preferences.edit().putLong(
            MULTIPASS_INFO_PANEL_KEY,
            shownDate.toInstant(ZoneOffset.UTC).toEpochMilli()
        ).apply()

    companion object {
        private const val LAST_PARKING_SESSION_DATA_KEY = "LAST_PARKING_SESSION_DATA"
        private const val PROMPT_KEY = "parking_success_dialog_key"
        private const val MULTIPASS_INFO_PANEL_KEY = "multipass_info_panel_shown_date"
    }
}
