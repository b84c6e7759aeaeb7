/*
 * Keeps the attached view and a per-attachment CompositeDisposable, and sends product info and
 * errors to that view. attachView must run before subclasses use view or disposables; onDestroy
 * clears the view and disposes subscriptions, leaving both null until the next attach.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
abstract class BasePresenter3<TView : ProductInfoView>(protected val errorMapper: ErrorMessageFormatter) : BasePresenterContract {

    protected var view: TView? = null
        private set

    protected var disposables: CompositeDisposable? = null
        private set

    /**
     * The null-safe calls make this a no-op before attachView or after onDestroy.
     */
    protected fun applyProductInfo(productInfoModel: ProductInfoModel) {
        val title = productInfoModel.title
        this.view?.showProductTitle(title)

        val footer = productInfoModel.footer
        this.view?.showProductFooter(footer)

        this.view?.setProductInfoVisible(true)
    }

    /**
     * Callers must pass a TView. Each attach creates a fresh CompositeDisposable.
     */
    override fun attachView(view: BaseScreenView) {
        this.view = view as TView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        this.view?.showGenericError()
    }
}
