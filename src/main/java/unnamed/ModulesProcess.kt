package unnamed

import com.solvezo.empark.data.enums.EOSModule
import io.reactivex.Observable

/**
 * Looks up the context tokens that the backend enables for modules, and pairs them with the
 * modules' remote configuration.
 */
interface ModulesProcess {
    fun getModuleContextTokens(modules: List<EOSModule>): Observable<Resource<List<String>>>

    fun getContextTokensWithConfig(contextTokens: List<String>?): Observable<OccupancyContexts>
}
