/*
 * Fetches the context tokens of a list of modules from the backend, and pairs given context tokens
 * with the matching occupancy entries from remote config. The first method goes through the base
 * class's wrapRequestAndResponse. The second reads and parses the config inside fromCallable, so
 * that work runs on subscription, and errors it catches are logged, not emitted.
 */
package unnamed

import com.solvezo.empark.data.api.modules.IModulesService
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyRemoteData
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import com.solvezo.empark.data.enums.EOSModule
import com.squareup.moshi.Moshi
import io.reactivex.Observable

/**
 * Context tokens of the backend's modules, and the occupancy map entries (context token and url)
 * that the remote config "values" holds under [OCCUPANCY_CONFIG_KEY].
 */
class DefaultModulesProcess(
    private val modulesService: IModulesService,
    private val remoteConfigsManager: IRemoteConfigsManager,
    private val moshi: Moshi,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), ModulesProcess {

    override fun getModuleContextTokens(modules: List<EOSModule>): Observable<Resource<List<String>>> =
        wrapRequestAndResponse {
            // Module names are joined into one argument, so modules named a and b give "a,b". The
            // token lists in the answer are flattened, in response order.
            modulesService.getContextTokensForModules(modules.joinToString(",") { it.moduleName })
                .map { contexts -> contexts.flatMap { it.contextTokens } }
        }

    override fun getContextTokensWithConfig(contextTokens: List<String>?): Observable<OccupancyContexts> =
        Observable.fromCallable {
            // A null list counts as empty, so no entry matches and data becomes an empty list or
            // null.
            val tokens = contextTokens.orEmpty()
            // A missing or malformed config entry leaves data null.
            val data = try {
                val adapter = moshi.adapter(EOSOccupancyRemoteData::class.java)
                remoteConfigsManager.getRemoteConfigValuesAsRawList(OCCUPANCY_CONFIG_KEY)
                    ?.mapNotNull { adapter.fromJsonValue(it) }
                    ?.filter { it.context_token in tokens }
            } catch (e: Exception) {
                getEventsFacade().logError(e)
                null
            }
            OccupancyContexts(tokens, data)
        }

    companion object {
        const val OCCUPANCY_CONFIG_KEY = "occupancy"
    }
}
