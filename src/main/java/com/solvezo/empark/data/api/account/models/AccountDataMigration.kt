/*
 * Reads the stored account and, when one exists, writes it straight back through the same store; a
 * null read does nothing.
 */
package com.solvezo.empark.data.api.account.models

import unnamed.PreferencesProvider

class AccountDataMigration {
    companion object {
        @JvmStatic
        fun migrateDataIfNeeded(preferences: PreferencesProvider) {
            preferences.accountDataStore().read()?.let { account ->
                preferences.accountDataStore().write(account)
            }
        }
    }
}
