/*
 * Delivers install attribution data to a developer-supplied listener. A request checks stored
 * attribution first and reports it on the main thread; if none is stored, it queues a network
 * request instead. parseInstallAttributionInfo handles the JSON reply: it persists the reply only
 * once the status is not "pending", and reports any parsed result. Both public entry points
 * overwrite the single shared listener field, so only the most recent listener receives callbacks.
 */
package io.emma.android.controllers

import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.emma.android.interfaces.EMMAInstallAttributionInterface
import io.emma.android.model.EMMAInstallAttribution
import io.emma.android.model.internal.EMMAInternalAttrInfoRequest
import io.emma.android.utils.EMMALog

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class EMMAInstallAttributionController(emmaController: EMMAController?) :
    EMMABaseController(emmaController) {
    /**
     * Default delay in seconds before the global request runs.
     */
    private val WAIT_FOR_ATTRIBUTION_INFO = 10L
    private var attributionInfoInterface: EMMAInstallAttributionInterface? = null

    /*
      Local functions (used from getInstallAttributionInfo)
     */

    private fun getInstallAttributionInfo() {
        // The request object is built on every call, even when stored data makes it unnecessary.
        val attributionRequest = EMMAInternalAttrInfoRequest(
            this.mainController.userController.user,
            this.mainController.device
        )

        var storedInstallAttribution: EMMAInstallAttribution? = null
        try {
            storedInstallAttribution = this.mainController.dataController.installAttrCampaign
        } catch (e: Exception) {
            EMMALog.e("Error getting saved attribution info", e)
        }

        // If there is stored information, notify the developer
        if (storedInstallAttribution != null) {
            // The listener field is read when the posted block runs, so a listener set in between
            // receives the callback.
            Handler(Looper.getMainLooper()).post {
                if (attributionInfoInterface != null)
                    attributionInfoInterface!!.onAttributionReceived(storedInstallAttribution)
            }
        }

        // Otherwise, request attribution data again
        else this.mainController.operationsQueue.addObjectToQueue(attributionRequest)
    }


    /*
      Global functions
     */

    fun getInstallAttributionInfoGlobal(
        attributionInfoInterface: EMMAInstallAttributionInterface?,
        waitForAttributionRequest: Int?
    ) {
        // A null listener returns early and leaves the previous listener in place.
        if (attributionInfoInterface == null) return
        this.attributionInfoInterface = attributionInfoInterface

        // A new executor is created for each call. Example: waitForAttributionRequest = 3 runs the
        // lookup after 3 s, and null uses the 10 s default.
        val attributionWaiterHandler = Executors.newSingleThreadScheduledExecutor()
        attributionWaiterHandler.schedule({
            this.getInstallAttributionInfo()
        }, if (waitForAttributionRequest != null) waitForAttributionRequest.toLong() else WAIT_FOR_ATTRIBUTION_INFO, TimeUnit.SECONDS)
        // Shutting down right after scheduling still lets the delayed task run, since delayed
        // tasks run after shutdown by default; the thread then ends.
        attributionWaiterHandler.shutdown()
    }

    fun parseInstallAttributionInfo(attributionInfo: JsonObject) {
        var installAttributionCampaign: EMMAInstallAttribution? = null

        try {
            val gsonInstallAttrCampaign = Gson()
            // If parsing throws, the result stays null, so nothing is saved and the listener is
            // not called.
            installAttributionCampaign = gsonInstallAttrCampaign.fromJson(attributionInfo, EMMAInstallAttribution::class.java)
        }
        catch (e: Exception) {
            EMMALog.e("Error parsing attribution info", e)
        }

        // Save attribution info, only if it is resolved
        if (installAttributionCampaign != null && installAttributionCampaign.status != "pending") this.mainController.dataController.saveInstallAttrCampaign(attributionInfo)
        // Pending results are still reported to the listener, even though they are not saved.
        if (installAttributionCampaign != null) Handler(Looper.getMainLooper()).post {
            if (attributionInfoInterface != null) attributionInfoInterface!!.onAttributionReceived(installAttributionCampaign)
        }
    }

    /*
      Interface functions
        This function is called from the developer to obtain the attribution data.
     */

    fun getInstallAttributionInfo(attributionInfoInterface: EMMAInstallAttributionInterface?) {
        // This overwrites the listener, even with null, and runs the lookup at once with no delay.
        this.attributionInfoInterface = attributionInfoInterface
        this.getInstallAttributionInfo()
    }
}
