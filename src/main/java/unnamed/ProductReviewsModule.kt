/*
 * Dagger module supplying a ReviewRemoteSource as ReviewService and a DefaultPresenter wired to
 * it.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ProductReviewsModule {

    /**
     * Unscoped, so every request creates a new instance.
     */
    @Provides
    fun createInteractor(): ReviewService = ReviewRemoteSource()

    @Provides
    fun createPresenter(
            interactor: ReviewService
    ): ProductReviewsPresenter {
        return DefaultPresenter(
                interactor
        )
    }
}
