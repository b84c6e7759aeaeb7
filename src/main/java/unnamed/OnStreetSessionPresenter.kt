/*
 * Drives the on-street parking session detail screen by loading, extending and renewing sessions
 * through ParkingSessionActions and passing each outcome to the attached
 * OnStreetSessionDetailView. attachView must come first, because it sets the view and creates the
 * CompositeDisposable that every request subscribes into. Before that, the safe calls on the null
 * view and null disposables do nothing. Each request shows loading, and its result handler then
 * hides loading and chooses between a content call and an error message built by
 * ErrorMessageFormatter. Stream failures go to onError, except in extendSession, which reports its
 * own session error.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.domain.notifications.models.LocalNotificationType
import com.solvezo.empark.presentation.shared.model.ParkingOnStreetSessionDetailViewModel

internal class OnStreetSessionPresenter(private val interactor: ParkingSessionActions,
                                        private val alarmNotificationHandler: AlarmNotificationHandler,
                                        private val stringsManager: LocalizedResources,
                                        private val errorMapper: ErrorMessageFormatter) :
        ParkingOnStreetSessionDetailPresenter {

    /**
     * Null until attachView and null again after onDestroy, so every view call uses the safe-call
     * operator.
     */
    private var view: OnStreetSessionDetailView? = null
    /**
     * Created anew on each attachView and handed to disposeSafely in onDestroy.
     */
    private var disposables: CompositeDisposable? = null

    override fun loadSessionDetail(sessionId: String?) {
        // A missing id shows the generic error without sending a request or showing loading.
        if (sessionId == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        disposables?.subscribeSafely(
                interactor.getSessionDetail(sessionId),
                ::onSessionDetailResult,
                ::onError
        )
    }

    override fun loadSessionForExtension(session: EOSParkingSessionResponse, geoPosition: GeoPositionViewModel) {
        view?.showLoading()
        disposables?.subscribeSafely(
                interactor.loadExtensionModel(session, geoPosition),
                ::handleGetModelForSessionExtension,
                ::onError
        )
    }

    override fun extendSession(sessionToken: String, isBsm: Boolean) {
        view?.showLoading()
        // Success goes to onEndNotificationResult together with the token, so a notification can
        // be scheduled for it. Any stream failure shows a session error formatted from a null
        // error instead of calling onError.
        disposables?.subscribeSafely(
                interactor.stopSession(sessionToken, isBsm),
                { result -> onEndNotificationResult(result, sessionToken) },
                {
                    view?.hideLoading()
                    view?.showSessionError(errorMapper.formatError(null))
                }
        )
    }

    override fun dismiss() {
        interactor.clearReminder()
    }

    override fun confirmExtension() {
        interactor.scheduleReminder()
    }

    override fun checkSessionEnding() {
        // The view is asked to retry only when exact alarms can be scheduled; otherwise nothing
        // happens.
        if (interactor.canScheduleExactAlarms())
            view?.onRetry()
    }

    override fun renewSession(sessionDetail: ParkingOnStreetSessionDetailViewModel) {
        when {
            // BSM sessions go straight to the view to start a session with the same token. Other
            // sessions first fetch a stop simulation, which onRenewResult shows.
            sessionDetail.isBsm -> view?.startSession(sessionDetail.session.token, sessionDetail.isBsm)
            else -> {
                view?.showLoading()
                disposables?.subscribeSafely(
                        interactor.simulateStopSession(sessionDetail),
                        ::onRenewResult,
                        ::onError
                )
            }
        }
    }

    override fun showSessionDetail(session: EOSParkingSessionResponse, geoPosition: GeoPositionViewModel?) {
        // Builds the detail locally without a request, so no loading is shown, and geoPosition may
        // be null here.
        val sessionDetail = ParkingOnStreetSessionDetailViewModel(session, geoPosition)
        val detailConfig = interactor.buildDetailComponent(sessionDetail)
        view?.showSessionDetail(sessionDetail, detailConfig)
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws if the attached view is not a OnStreetSessionDetailView.
        this.view = view as OnStreetSessionDetailView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        disposables.disposeSafely()
        view = null
    }

    private fun handleGetModelForSessionExtension(result: Resource<SessionFaresData?>) {
        view?.hideLoading()
        val detail = result.data
        when {
            // Cases are checked in order: usable data comes first, then an EMPTY_FARES_ERROR_TYPE
            // error gets the fixed not-allowed message, and any other result, including a success
            // with null data, goes through the formatter.
            result.isSuccess && detail != null -> {
                view?.showParkingDetail(detail)
            }
            // equals on a null type returns false, so a result with no error falls through to the
            // else branch.
            result.error?.type.equals("EMPTY_FARES_ERROR_TYPE") -> {
                view?.showError(stringsManager.getString(R.string.onstreet_extend_session_not_allowed_alert_body))
            }
            else -> {
                view?.showError(errorMapper.formatError(result.error))
            }
        }
    }

    private fun onSessionDetailResult(result: Resource<ParkingOnStreetSessionDetailViewModel>) {
        view?.hideLoading()
        val detail = result.data
        // A success with null data counts as an error; the view config is built from the loaded
        // detail.
        if (result.isSuccess && detail != null) {
            val detailConfig = interactor.buildDetailComponent(detail)
            view?.showSessionDetail(detail, detailConfig)
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }


    private fun onRenewResult(result: Resource<SessionStopSimulationModel>) {
        view?.hideLoading()

        val simulation = result.data
        when {
            result.isSuccess && simulation != null -> view?.showSimulation(simulation)
            else -> view?.showError(errorMapper.formatError(result.error))
        }
    }

    private fun onEndNotificationResult(result: Resource<Unit>, sessionToken: String) {
        view?.hideLoading()

        if (result.isSuccess) {
            // Only a successful stop schedules the TIME_TO_END_ON_STREET_SESSION notification,
            // keyed by the session token, before true is reported to the view.
            this.alarmNotificationHandler.scheduleTypeNotification(
                    sessionToken,
                    LocalNotificationType.TIME_TO_END_ON_STREET_SESSION
            )

            view?.onSessionResult(true)
        } else view?.showSessionError(errorMapper.formatError(result.error))
    }

    /**
     * Ignores the throwable, so every failure routed here shows the same generic error.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
