/*
 * Implements IModulesService by passing the types string unchanged to the Retrofit Api client and
 * returning its Observable.
 */
package com.solvezo.empark.data.api.modules

import com.solvezo.empark.data.api.modules.models.EOSModuleContextsResponse

import io.reactivex.Observable

class ModulesService(private val client: IModulesService.Api) : IModulesService {
    override fun getContextTokensForModules(types: String): Observable<List<EOSModuleContextsResponse>> {
        return client.getContextTokensForModules(types)
    }
}
