package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable

enum class MultipassType : Serializable {
    /**
     * Read from the "type" key; a null or absent value fails parsing.
     */
    CONSUMABLE_USES,    // multipass на использования
    CONSUMABLE_HOURS,   // multipass на часы
    UNKNOWN
}
