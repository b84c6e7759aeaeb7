package com.solvezo.empark.data.api.common.deserializers.common

import com.solvezo.empark.data.api.common.models.ApiDate
import com.google.gson.JsonParseException

import java.text.ParseException

import unnamed.DateFormatter

object ApiBodyDeserialize {

    /**
     * Create [ApiDate] object from the date in String format
     * @return ApiDate object with the given date
     * @throws JsonParseException if the given [value] is not in the correct format
     */
    fun dateFrom(value: String): ApiDate {
        // A null parse result and a ParseException both become JsonParseException, so deserializer
        // callers handle one error type for malformed dates.
        try {
            return DateFormatter.ApiDateFormat.parse(value)?.let { ApiDate(it) }
                ?: throw JsonParseException("ApiDate is not in the correct format")

        } catch (ex: ParseException) {
            throw JsonParseException("ApiDate is not in the correct format")
        }
    }
}
