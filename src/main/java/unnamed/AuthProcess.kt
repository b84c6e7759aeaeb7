package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse

/**
 * Token refresh and user-info lookups, each delivered as a Resource stream.
 */
interface AuthProcess {
    fun refresh(): Observable<Resource<IamRefreshResponse>>

    fun userInfo(): Observable<Resource<IamUserInfoResponse>>

}
