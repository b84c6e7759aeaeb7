/*
 * Declares callbacks for a permission's states: waiting, granted (with a first-time flag), denied,
 * and rationale needed.
 */
package io.emma.android.interfaces

interface EMMAPermissionInterface {
    fun onPermissionWaitingForAction(permission: String)
    fun onPermissionGranted(permission: String, isFirstTime: Boolean)
    fun onPermissionDenied(permission: String)
    fun onPermissionShouldShowRequestPermissionRationale(permission: String)
}
