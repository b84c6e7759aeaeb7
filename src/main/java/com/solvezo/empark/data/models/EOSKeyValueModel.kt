package com.solvezo.empark.data.models

import java.util.Objects
import unnamed.LocaleUtils

/**
 * Equality, hashing and ordering use value only, so items that differ only in key or title count
 * as duplicates in sets.
 */
class EOSKeyValueModel (var key: String, var value: String, var title: String = "") : EOSBaseModel(), Comparable<EOSKeyValueModel> {
    companion object {
        private const val serialVersionUID = -1697697616621716890L

        fun countryItemForValue(value: String?): EOSKeyValueModel {
            val countryName = LocaleUtils.getCountryName(value)
            // Unknown or empty country codes fall back to a generic entry
            if (value.isNullOrBlank() || countryName.isBlank()) {
                return EOSKeyValueModel("Other", "other")
            }
            return EOSKeyValueModel(countryName, value)
        }

        fun languageItemForValue(value: String?): EOSKeyValueModel {
            // A null value falls back to the default language code, but the name lookup below
            // still receives the original null.
            val languageCode = value ?: LocaleUtils.SupportedLanguage.getFallback().code
            val languageName = LocaleUtils.getLanguageName(value)
            return EOSKeyValueModel(languageName, languageCode)
        }

        fun countryItemForValue(value: String?,excludedCountries:Array<String>): EOSKeyValueModel {
            return LocaleUtils.getCountryModel(value, excludedCountries)
        }
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if (other !is EOSKeyValueModel) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return Objects.hash(this.value)
    }

    override fun compareTo(other: EOSKeyValueModel): Int {
        // Consistent with equals, since both compare value alone.
        return this.value.compareTo(other.value)
    }
}
