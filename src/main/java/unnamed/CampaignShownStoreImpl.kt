/*
 * Records in SharedPreferences which campaigns were shown and when. Adding an id reads the whole
 * stored set, adds the id and writes the set back, so adding an id that is already there leaves
 * the set unchanged.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The campaigns already shown and the date of their session, kept in SharedPreferences (the ids
 * as JSON, the date as UTC epoch millis).
 */
class CampaignShownStoreImpl(
    moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : CampaignShownPreferenceStore, BlacklistInfoStore {

    private val idsAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java))

    /**
     * A null result from loadWithAdapter reads as no campaigns shown.
     */
    override fun getShownCampaignIds(): Set<String> =
        loadWithAdapter(preferences, SHOWN_CAMPAIGN_IDS_KEY, idsAdapter, eventsFacade) ?: emptySet()

    override fun addShownCampaign(campaignId: String) {
        saveWithAdapter(preferences, SHOWN_CAMPAIGN_IDS_KEY, getShownCampaignIds() + campaignId, idsAdapter)
    }

    override fun getShownDate(): LocalDateTime? {
        // -1 marks a missing date, so a date stored as exactly one millisecond before the epoch
        // would also read back as null.
        val epochMilli = preferences.getLong(SHOWN_DATE_KEY, -1)
        return if (epochMilli != -1L) Instant.ofEpochMilli(epochMilli).atZone(ZoneOffset.UTC).toLocalDateTime() else null
    }

    override fun setShownDate(shownDate: LocalDateTime) {
        // The date is taken as UTC here and read back with UTC in getShownDate, so it round-trips
        // at millisecond precision, and any finer part is dropped.
        preferences.edit { putLong(SHOWN_DATE_KEY, shownDate.toInstant(ZoneOffset.UTC).toEpochMilli()) }
    }

    companion object {
        private const val SHOWN_CAMPAIGN_IDS_KEY = "shown_campaign_ids"
        private const val SHOWN_DATE_KEY = "shown_campaigns_date"
    }
}
