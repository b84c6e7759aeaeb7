/*
 * Shows the product-terms acceptance screen and passes the user's decision on to PrivacyPresenter.
 * In onCreate the activity is injected and attaches itself to the presenter as its
 * TermsViewContract. It then passes the privacy-terms list from the intent extras to
 * onTermsAccepted. The contract callbacks fill in the title and the four description texts.
 * finishTerms binds the two links and the accept button, whose tap sends the stored response and
 * the fixed terms type to acceptTerms. showAcceptSuccess and showInvalidTerms both close the
 * screen through onActivityExit.
 */
package com.solvezo.empark.presentation.rgpd.product_terms_acceptance

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType
import javax.inject.Inject
import unnamed.RgpdRoutes
import unnamed.BaseActivity
import unnamed.FontName
import unnamed.LinkSpanner
import unnamed.PrivacyPresenter
import unnamed.ProductTermsAcceptanceBinding
import unnamed.bindClick
import unnamed.disposeSafely
import io.reactivex.disposables.CompositeDisposable
import unnamed.ScreenArgumentKey
import unnamed.TermsViewContract
import unnamed.TopBarState
import unnamed.TransitionType

/**
 * Screen for accepting the PRODUCT_TERMS_V2 terms. The caller gets RESULT_OK only after the
 * presenter reports a successful acceptance through showAcceptSuccess.
 */
class RGPDProductTermsAcceptanceActivity : BaseActivity(), TermsViewContract {

    @Inject
    lateinit var presenter: PrivacyPresenter
    private lateinit var binding: ProductTermsAcceptanceBinding
    /**
     * Starts null and holds whatever setToolbarConfig last received; getToolbarConfig hands it
     * back unchanged.
     */
    private var navigationState: TopBarState? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Filled once from the intent extras in onCreate and read again when the accept button is
     * tapped, so both presenter calls receive the same object, or both receive null.
     */
    private var privacyTermsResponse: EOSPrivacyTermListResponse? = null
    /**
     * Starts false, so every exit path other than showAcceptSuccess, including the error alert,
     * leaves the activity result unset.
     */
    private var accepted: Boolean = false
    /**
     * Sent with both onTermsAccepted and acceptTerms, so the presenter always handles this one
     * terms type here.
     */
    private val termsType: EOSTermsType = EOSTermsType.PRODUCT_TERMS_V2

    override fun setToolbarConfig(topBarState: TopBarState?) {
        navigationState = topBarState
    }

    override fun getToolbarConfig(): TopBarState? {
        return navigationState
    }

    override fun applyInsets() {
        // Do nothing
    }

    /**
     * Only fills the four description views and starts no navigation. Each text comes from a
     * resource string, and the listed label strings are passed to LinkSpanner.applyBoldPhrases
     * with POPPINS_SEMIBOLD.
     */
    override fun navigateToNext() {
        binding.apply {
            firstDescription.text = LinkSpanner.applyBoldPhrases(
                context = this@RGPDProductTermsAcceptanceActivity,
                text = getString(R.string.product_terms_description_first),
                phrases = listOf(getString(R.string.product_terms_description_first_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            secondDescription.text = LinkSpanner.applyBoldPhrases(
                context = this@RGPDProductTermsAcceptanceActivity,
                text = getString(R.string.product_terms_description_second),
                phrases = listOf(getString(R.string.product_terms_description_second_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            thirdDescription.text = LinkSpanner.applyBoldPhrases(
                context = this@RGPDProductTermsAcceptanceActivity,
                text = getString(R.string.product_terms_description_third),
                phrases = listOf(getString(R.string.product_terms_description_third_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            // The fourth text is the only one with two phrases to emphasise.
            fourthDescription.text = LinkSpanner.applyBoldPhrases(
                context = this@RGPDProductTermsAcceptanceActivity,
                text = getString(R.string.product_terms_description_fourth),
                phrases = listOf(
                    getString(R.string.product_terms_description_fourth_bold_label_one),
                    getString(R.string.product_terms_description_fourth_bold_label_two)
                ),
                fontName = FontName.POPPINS_SEMIBOLD
            )
        }
    }

    override fun createContentView(): View {
        binding = ProductTermsAcceptanceBinding.inflate(layoutInflater)
        return binding.root
    }

    @Suppress("DEPRECATION")
    private fun readResponseFromBundle(bundle: Bundle?) {
        // With no extras, or an extra of another type, the response stays null and the presenter
        // still gets onTermsAccepted with null.
        privacyTermsResponse = bundle?.run {
            // On API 33 and up, the class-checked getSerializable overload is used. Below that,
            // the deprecated untyped call, covered by the suppression, is cast with as?, so a
            // value of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    ScreenArgumentKey.RGPD_PRIVACY_TERMS_LIST.key,
                    EOSPrivacyTermListResponse::class.java
                )
            } else {
                getSerializable(ScreenArgumentKey.RGPD_PRIVACY_TERMS_LIST.key) as? EOSPrivacyTermListResponse
            }
        }
        // Runs on every onCreate, including after the activity is recreated, because the response
        // is read again from the same intent.
        presenter.onTermsAccepted(privacyTermsResponse, termsType)
    }

    private fun showTermsAndConditions() {
        navigator().navigate(this, RgpdRoutes.TermsAndConditionsDestination())
    }

    private fun showPrivacyPolicy() {
        navigator().navigate(this, RgpdRoutes.PrivacyWebViewDestination())
    }

    override fun showAcceptSuccess() {
        // This must be set before onActivityExit, because it reads it to decide the result.
        accepted = true
        onActivityExit()
    }

    override fun showInvalidTerms() {
        // Any failure the presenter reports shows the generic error text. The alert's callback
        // closes the screen without RESULT_OK, because accepted is still false.
        showAlertMessage(getString(R.string.common_generic_error)) { _, _ -> onActivityExit() }
    }

    override fun saveTermsIdentifier(title: String) {
        // The title comes from the presenter's string rather than from a local resource.
        binding.title.text = title
    }

    override fun finishTerms() {
        // The three click subscriptions are collected here so that onDestroy can dispose of them
        // together. Until this runs, the links and the accept button have no handlers from this
        // class.
        disposables = CompositeDisposable()

        binding.apply {
            disposables?.apply {
                bindClick(termsLink) {
                    showTermsAndConditions()
                }

                bindClick(privacyLink) {
                    showPrivacyPolicy()
                }

                bindClick(acceptButton) {
                    // privacyTermsResponse is read when the button is tapped, so this sends
                    // whatever readResponseFromBundle stored, possibly null.
                    presenter.acceptTerms(privacyTermsResponse, termsType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before attachView, because presenter is a lateinit field filled by injection,
        // and reading it earlier would throw.
        TelparkApplication.appComponent().inject(this)

        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        // The view is attached before readResponseFromBundle so that onTermsAccepted reaches a presenter that
        // already holds this screen.
        presenter.attachView(this)
        readResponseFromBundle(bundle = intent.extras)
    }

    override fun onActivityExit() {
        // The result is set before the base exit runs, so it is already in place whatever that
        // implementation does next.
        if (accepted) setResult(RESULT_OK)
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun onDestroy() {
        // disposables is still null here if finishTerms never ran. After disposal it is cleared,
        // before the presenter is released.
        disposeSafely(disposables)
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }
}
