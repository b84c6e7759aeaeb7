/*
 * Models an error response with a type code, raw message text, an optional meta object and a
 * display message, and chooses which text ResponseError.message exposes. A non-empty display text,
 * with meta's taking precedence, outranks the raw text. @JsonClass asks Moshi to generate a JSON
 * adapter.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.JsonClass
import unnamed.ResponseError

@JsonClass(generateAdapter = true)
class EOSApiError : ResponseError {

    constructor(type: String?, message: String?) {
        this.type = type
        this.messageText = message
        this.meta = null
        this.displayMessage = null
    }

    constructor(type: String?, message: String?, meta: MetaObject?, displayMessage: String?) {
        this.type = type
        this.messageText = message
        this.meta = meta
        this.displayMessage = displayMessage
    }

    /**
     * Stores an empty string rather than null, so hasAnyMessageToShow is false here.
     */
    constructor(type: String?) {
        this.type = type
        this.messageText = ""
        this.meta = null
        this.displayMessage = null
    }

    override var type: String?

    private val messageText: String?
    val meta: MetaObject?
    private val displayMessage: String?

    override val message: String?
        get() {
            // For example, messageText "Failed" with displayMessage "Try later" yields "Try
            // later". If both display sources are null or empty, it yields "Failed", which may
            // itself be null.
            return if (hasDisplayMessageToShow()) {
                getDisplayMessage()
            } else messageText
        }

    /**
     * When meta carries a non-empty display_message, it is used instead of displayMessage.
     */
    private fun getDisplayMessage(): String? = if (!meta?.display_message.isNullOrEmpty()) meta?.display_message else displayMessage

    private fun hasDisplayMessageToShow(): Boolean {
        if (displayMessage != null && displayMessage.isNotEmpty()) {
            return true
        }

        return meta?.display_message != null && meta.display_message!!.isNotEmpty()
    }

    fun hasAnyMessageToShow(): Boolean {
        return (messageText != null && messageText.isNotEmpty()) || hasDisplayMessageToShow()
    }

    class MetaObject {
        internal var display_message: String? = null
    }
}
