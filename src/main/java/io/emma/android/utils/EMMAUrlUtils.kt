/*
 * Compares URLs by host and path, copies query parameters into a map, and recognises http or https
 * addresses.
 */
package io.emma.android.utils

import android.net.Uri
import java.net.URI
import java.util.HashMap

object EMMAUrlUtils {

    @JvmStatic
    fun areEqualsUrls(url1: String, url2: String): Boolean {
        var firstUrlHost: String?
        var secondUrlHost: String?
        var firstUrlPath: String?
        var secondUrlPath: String?
        try {
            val firstUrl = URI.create(url1)
            val secondUrl = URI.create(url2)

            // A null host stays null, so two URLs without hosts match on host.
            firstUrlHost = if (firstUrl.host == null || !firstUrl.host.startsWith("www.")) {
                firstUrl.host
            } else {
                firstUrl.host.removePrefix("www.")
            }
            secondUrlHost = if (secondUrl.host == null || !secondUrl.host.startsWith("www.")) {
                secondUrl.host
            } else {
                secondUrl.host.removePrefix("www.")
            }

            // Only one trailing slash is removed, so "/x//" becomes "/x/".
            firstUrlPath = firstUrl.path
            if (firstUrlPath != null) {
                if (firstUrlPath.endsWith("/")) {
                    firstUrlPath = firstUrlPath.substring(0, firstUrlPath.length - 1)
                }
            }
            secondUrlPath = secondUrl.path
            if (secondUrlPath != null) {
                if (secondUrlPath.endsWith("/")) {
                    secondUrlPath = secondUrlPath.substring(0, secondUrlPath.length - 1)
                }
            }
        } catch (e: java.lang.Exception) {
            EMMALog.e("Cannot convert URL to URI")
            return false
        }

        return firstUrlHost == secondUrlHost && firstUrlPath == secondUrlPath
    }

    @JvmStatic
    fun getUrlParams(uri: Uri): MutableMap<String, String> {
        val paramCollection: MutableMap<String, String> = HashMap()
        if (uri.query != null) {
            // For a repeated key, getQueryParameter gives the first value only.
            for (paramKey in uri.queryParameterNames) {
                val value = uri.getQueryParameter(paramKey)
                if (value != null) {
                    paramCollection[paramKey] = value
                }
            }
        }
        return paramCollection
    }

    @JvmStatic
    fun isWebAddress(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

}
