/*
 * Declares how the app reads and refreshes remote configuration. The getters return keyed values,
 * menus, web view addresses and feature flags. initializeFirebaseRemoteConfig reports setup
 * through a Single, and startPeriodicFetch begins repeated refreshing.
 */
package com.solvezo.empark.data.api.remote_configs

import com.solvezo.empark.data.api.app_version.models.AppVersion

import unnamed.Keyed
import unnamed.Resource
import unnamed.WebViewConfig
import unnamed.WebViewItem
import io.reactivex.Single

interface IRemoteConfigsManager {

    fun getRemoteConfigHomeMenuMap(): Map<String, String>
    fun getRemoteConfigWebView(webViewItem: WebViewItem, webViewConfig: WebViewConfig): String?
    fun getABTestingCampaignConfig(): Map<String, Boolean>
    fun getRemoteConfigInt(key: String): Int?
    fun getRemoteConfigMoreOptionsMenu(): Map<String, String>
    fun getIntFromRemoteConfigValues(fieldKey: String): Int?
    fun getIntListFromRemoteConfigValues(fieldKey: String): List<Int>?
    fun getRemoteConfigList(key: String): List<String>?
    fun getRemoteConfigValues(fieldKey: String, valueKey: String): Int?
    fun getRemoteConfigAppVersion(): AppVersion?
    fun getRemoteConfigFeatureFlag(fieldKey: String, defaultValue: Boolean): Boolean
    fun getRemoteConfigWebViewPath(webViewItem: WebViewItem, webViewPath: Keyed, locale: String): String?
    fun getRemoteConfigValuesAsRawList(fieldKey: String): List<Map<String, *>>?
    fun initializeFirebaseRemoteConfig(): Single<Resource<Any>>

    /**
     * Starts background refreshing that keeps running after the call returns; it has no result to
     * observe, unlike initialization.
     */
    fun startPeriodicFetch()
}
