package unnamed

class InteractorFactory2 {

    /**
     * Each call constructs a new instance; nothing is cached here.
     */
    fun createInteractor(): ReviewService = ReviewRemoteSource()

    fun createPresenter(
            interactor: ReviewService
    ): ReviewRepository {
        return DefaultPresenter(
                interactor
        )
    }
}
