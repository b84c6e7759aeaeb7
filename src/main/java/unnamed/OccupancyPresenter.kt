/*
 * Loads all occupancy data through the repository and shows it on the attached view, along with
 * the geo centers of the selected country. attachView creates the disposable container and
 * onDestroy disposes and clears it, so selectCountry only subscribes between those two calls.
 * Results go through handleResult, and stream errors go to onError, which shows a generic error.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData
import java.util.Locale

class OccupancyPresenter(private val occupancyInteractor: OccupancyRepository, private val errorMapper: ErrorMessageFormatter) : OccupancyPresenterContract {

    private var view: OccupancyView? = null
    private var disposables: CompositeDisposable? = null

    override fun selectCountry(countryCode: String) {
        // With no container, before attachView or after onDestroy, the request is silently
        // skipped.
        this@OccupancyPresenter.disposables?.let { disposables ->
            RxUtils.subscribe(
                disposables,
                occupancyInteractor.getAllOccupancy(),
                { result ->
                    handleResult(
                        result,
                        countryCode
                    )
                }) {
                onError(it)
            }
        }
    }

    override fun attachView(view: BaseScreenView) {
        this.view = view as? OccupancyView
        this.disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        this.view = null
        RxUtils.disposeSafely(disposables)
        this.disposables = null
    }


    override fun onError(throwable: Throwable?) {
        this.view?.showGenericError()
        this.view?.hideLoading()
    }

    private fun handleResult(result: Resource<List<EOSOccupancyData>>, countryCode: String) {
        this.view?.hideLoading()
        if (result.isSuccess && result.data != null) {
            val data = result.data as List<EOSOccupancyData>
            this.view?.showOccupancy(data)
            this.view?.showGeoCenters(filterByCountry(data,countryCode))
        } else {
            this.view?.showError(errorMapper.formatError(result.error))
        }
    }

    private fun filterByCountry( data : List<EOSOccupancyData> , countryCode: String ) : List<GeoCenterViewModel>{
      // Only the requested code is upper-cased, so "es" matches a view model whose country is "ES"
      // but not one whose country is "es".
      return  data.filter { it.geoCenterViewModel.country == countryCode.uppercase(Locale.ROOT) }
            .map { it.geoCenterViewModel }

    }

}
