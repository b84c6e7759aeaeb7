package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse

/**
 * Token refresh and user-info lookups, each delivered as a Resource2 stream.
 */
interface AuthProcess {
    fun refresh(): Observable<Resource2<IamRefreshResponse>>

    fun userInfo(): Observable<Resource2<IamUserInfoResponse>>

}
