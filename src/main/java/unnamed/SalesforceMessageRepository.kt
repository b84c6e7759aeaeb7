package unnamed

import com.solvezo.empark.domain.salesforce.models.SalesforceMessage

interface SalesforceMessageRepository {
    val messages: List<SalesforceMessage>

    fun deleteMessage(messageId: String)

    fun markMessageRead(messageId: String)

    /** Queues the message after the ones already kept. */
    fun addMessage(messageId: String)
}
