/*
 * Presenter actions for prebooking: submit a form with or without a promise id, pick a center, or
 * open a detail.
 */
package unnamed

interface PrebookPresenterContract : BasePresenterContract {

    fun submitForm(form: PrebookForm?)

    fun selectCenter(centerManagedId: String?)

    fun showPrebookDetail(prebookDetail: PrebookDetailViewModel)

    fun submitFormWithPromise(form: PrebookForm?, promiseId: String?)
}
