/*
 * Extends the base presenter contract with setting a nullable pass identifier.
 */
package unnamed

interface PassDetailPresenterContract : BasePresenterContract {
    fun setPassId(passId: String?)
}
