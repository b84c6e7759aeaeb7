/*
 * Four period lengths, declared shortest to longest: hour, day, week, month.
 */
package com.solvezo.empark.data.api.prebooks.models

enum class TimeUnit {
    HOUR, DAY, WEEK, MONTH
}
