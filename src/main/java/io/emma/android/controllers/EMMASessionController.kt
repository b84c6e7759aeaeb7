/*
 * Measures each app session from a start timestamp to endSessionTime and keeps a running average
 * duration and a session count through the data controller. It then tracks an emma_app_session
 * event with the rounded average and the start and end dates. initSessionTime or resetSessionTime
 * must run before endSessionTime, which force-unwraps the start time.
 */
package io.emma.android.controllers

import io.emma.android.utils.EMMADateUtils
import io.emma.android.utils.EMMALog
import java.util.HashMap

/**
 * This controller will manage the EMMA SDK's session.
 * @param controller This will be the main controller.
 */
internal class EMMASessionController(
    controller: EMMAController?
): EMMABaseController(controller) {

    //region [Properties]
    private val MINIMUM_SESSION_DURATION = 10

    private val MAXIMUN_SESSION_DURATION = Int.MAX_VALUE

    private var startSessionTime: Double? = null
    //endregion

    //region [Public Methods]
    fun endSessionTime() {
        val endSessionTime: Double = System.currentTimeMillis().toDouble()
        var newSessionTime: Double = (endSessionTime-startSessionTime!!)
        var sessionTimeInSeconds = newSessionTime / 1000

        // Both bounds are in seconds, so sessions shorter than 10 s are neither averaged nor
        // counted.
        if (sessionTimeInSeconds < MINIMUM_SESSION_DURATION || sessionTimeInSeconds >= MAXIMUN_SESSION_DURATION)
            return

        val averageSessionTime = this.mainController.dataController.averageSessionTime
        val numTotalSessions = this.mainController.dataController.numSessions + 1
        // Running mean in milliseconds. With a stored average of 20000 over 3 sessions and a 40000
        // ms session, the new average is (20000*3+40000)/4 = 25000, reported as 25.0 s.
        val newAverageSessionTime = ((averageSessionTime * (numTotalSessions - 1)) + newSessionTime) / numTotalSessions
        sessionTimeInSeconds = newAverageSessionTime / 1000
        EMMALog.d("Num total sessions: $numTotalSessions")
        EMMALog.d("Average session time: $sessionTimeInSeconds")
        val map = HashMap<String, Any>()

        // An infinite average restarts the stored statistics from this session alone
        var numSessionsToSave = 1
        if (!sessionTimeInSeconds.isInfinite()) {
            numSessionsToSave = numTotalSessions
            newSessionTime = newAverageSessionTime
        }
        // Rounds to one decimal place; for example, 25.04 s becomes 25.0.
        map[EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SESSION_TIME)] =
            Math.round(sessionTimeInSeconds * 10) / 10.0
        map[EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SESSION_START_TIME)] =
            EMMADateUtils.timestampToDateString(startSessionTime!!.toLong())
        map[EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SESSION_END_TIME)] =
            EMMADateUtils.timestampToDateString(endSessionTime.toLong())

        this.mainController.dataController.saveAverageSessionTime(newSessionTime.toFloat())
        this.mainController.dataController.saveNumSessions(numSessionsToSave)
        this.mainController.eventController.trackEvent("emma_app_session", map, false)
    }

    /**
     * Keeps an existing start. endSessionTime does not clear it, so later calls keep measuring
     * from the same start until resetSessionTime runs.
     */
    fun initSessionTime() {
        if (startSessionTime == null)
            startSessionTime = System.currentTimeMillis().toDouble()
    }

    fun resetSessionTime() {
        startSessionTime = System.currentTimeMillis().toDouble()
    }

    //endregion
}
