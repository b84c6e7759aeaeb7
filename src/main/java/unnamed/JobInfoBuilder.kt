/*
 * API 28 helper that passes a nullable NetworkRequest straight to
 * JobInfo.Builder.setRequiredNetwork.
 */
package unnamed

import android.app.job.JobInfo
import android.net.NetworkRequest
import androidx.annotation.RequiresApi

@RequiresApi(28)
object JobInfoBuilder {
    @JvmStatic
    fun setRequiredNetwork(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
        builder.setRequiredNetwork(networkRequest)
    }
}
