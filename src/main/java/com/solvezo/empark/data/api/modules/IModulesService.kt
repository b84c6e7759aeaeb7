/*
 * Declares the call that fetches module context tokens, plus a Retrofit interface that exposes it
 * as a GET request returning an RxJava Observable.
 */
package com.solvezo.empark.data.api.modules

import com.solvezo.empark.data.api.modules.models.EOSModuleContextsResponse

import retrofit2.http.GET
import io.reactivex.Observable
import retrofit2.http.Query

interface IModulesService {

    fun getContextTokensForModules(
            types: String
    ): Observable<List<EOSModuleContextsResponse>>

    interface Api {
        // With VERSION filled in, the path resolves to api/v1.0/modules/contexts/search.
        @GET("api/$VERSION/modules/contexts/search")
        fun getContextTokensForModules(
                @Query("type") types: String
        ): Observable<List<EOSModuleContextsResponse>>
    }

    companion object {
        const val VERSION = "v1.0"
    }
}
