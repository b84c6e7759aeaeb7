/*
 * Keeps Salesforce messages as one JSON list under a single preferences key, decoded and written
 * whole through a Moshi adapter. Each change reads the current list, builds a new one and saves it
 * back. Marking a message read deletes it.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.solvezo.empark.domain.salesforce.models.SalesforceMessage

/**
 * The Salesforce messages not yet read, kept in SharedPreferences as one JSON list. A message
 * read or deleted leaves the list.
 */
class SalesforceMessageStore(
    moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade,
) : SalesforceMessageRepository, BlacklistInfoStore {

    private val messagesAdapter: JsonAdapter<List<SalesforceMessage>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SalesforceMessage::class.java))

    /**
     * Decoded again on each access; a null from the load counts as an empty list.
     */
    override val messages: List<SalesforceMessage>
        get() = loadWithAdapter(preferences, MESSAGES_KEY, messagesAdapter, eventsFacade) ?: emptyList()

    override fun deleteMessage(messageId: String) {
        // Drops every entry with that id, so an unknown id saves the list unchanged.
        saveWithAdapter(preferences, MESSAGES_KEY, messages.filter { it.id != messageId }, messagesAdapter)
    }

    override fun markMessageRead(messageId: String) = deleteMessage(messageId)

    override fun addMessage(messageId: String) {
        val kept = messages
        // The new entry's order is one past the highest stored order, or 0 on an empty list: with
        // orders 0 and 3 stored, it gets 4.
        saveWithAdapter(preferences, MESSAGES_KEY, kept + SalesforceMessage((kept.maxOfOrNull { it.order } ?: -1) + 1, messageId), messagesAdapter)
    }

    companion object {
        private const val MESSAGES_KEY = "salesforce_messages"
    }
}
