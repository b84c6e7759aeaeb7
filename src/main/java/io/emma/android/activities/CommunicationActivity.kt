package io.emma.android.activities

import android.app.Activity
import io.emma.android.EMMA
import io.emma.android.model.EMMACampaign
import io.emma.android.model.EMMAEventRequest

internal open class CommunicationActivity : Activity() {

    companion object {

        /**
         * Send an in-app click auto-event
         *
         * @param communicationId the communication id
         * @param campaignId the campaign id
         */
        @JvmStatic
        fun sendClick(communicationId: Int, campaignId: String) {
            sendInAppAutoEvent("e_click", communicationId, campaignId)
        }

        /**
         * Send an auto-event to indicate the user dismissed the Startview/Adball.
         *
         * @param communicationId the communication id
         * @param campaignId the campaign id
         */
        @JvmStatic
        fun sendDismissedClick(communicationId: Int, campaignId: String) {
            // A dismissal is reported as an e_click event carrying an e_inapp_dismissed flag, not
            // under its own event name.
            sendInAppAutoEvent(
                "e_click",
                communicationId,
                campaignId,
                mapOf("e_inapp_dismissed" to true)
            )
        }

        /**
         * Send an in-app impression auto-event
         *
         * @param communicationId the communication id
         * @param campaignId the campaign id
         */
        @JvmStatic
        fun sendImpression(communicationId: Int, campaignId: String) {
            sendInAppAutoEvent("e_impression", communicationId, campaignId)
        }

        @JvmStatic
        private fun sendInAppAutoEvent(
            eventName: String,
            communicationId: Int,
            campaignId: String,
            additionalAttributes: Map<String, Any> = HashMap()
        ) {
            // Every in-app auto-event is tracked under the single name emma_auto_event. eventName
            // only becomes the e_inapp_type attribute.
            HashMap<String, Any>().apply {
                this["e_inapp_type"] = eventName
                // The communication id is sent as a string, like the campaign id.
                this["e_inapp_communication_id"] =
                    communicationId.toString()
                this["e_inapp_campaign_id"] =
                    campaignId

                val emmaEvent = EMMAEventRequest("emma_auto_event")

                // Extra attributes are added after the standard keys, so an extra using the same
                // key replaces the standard value.
                putAll(additionalAttributes)
                emmaEvent.attributes = this
                EMMA.getInstance().trackEvent(emmaEvent)
            }
        }

        /**
         * Invoke registered listeners with a shown event
         */
        @JvmStatic
        fun invokeShownListeners(campaign: EMMACampaign) {
            // Nothing happens when no listener list is set. Null entries in the list are skipped.
            EMMA.getInstance().inAppListeners?.forEach { inAppListener ->
                inAppListener?.onShown(campaign)
            }
        }

        /**
         * Invoke registered listeners with a hide event
         */
        @JvmStatic
        fun invokeHideListeners(campaign: EMMACampaign) {
            EMMA.getInstance().inAppListeners?.forEach { inAppListener ->
                inAppListener?.onHide(campaign)
            }
        }

        /**
         * Invoke registered listeners with a close event
         */
        @JvmStatic
        fun invokeCloseListener(campaign: EMMACampaign) {
            EMMA.getInstance().inAppListeners?.forEach { inAppListener ->
                inAppListener?.onClose(campaign)
            }
        }
    }
}
