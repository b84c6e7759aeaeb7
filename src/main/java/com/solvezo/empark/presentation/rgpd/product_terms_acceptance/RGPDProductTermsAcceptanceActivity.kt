package com.solvezo.empark.presentation.rgpd.product_terms_acceptance

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType
import javax.inject.Inject
import unnamed.ActivityDestination
import unnamed.BaseActivity
import unnamed.FontName
import unnamed.LinkSpanner
import unnamed.NavigationHelper
import unnamed.PrivacyPresenter
import unnamed.ProductTermsAcceptanceBinding
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.TermsViewContract
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.dH

/**
 * Screen for accepting the PRODUCT_TERMS_V2 terms. The caller gets RESULT_OK only after the
 * presenter reports a successful acceptance through l4.
 */
class RGPDProductTermsAcceptanceActivity : BaseActivity(), TermsViewContract {

    @Inject
    lateinit var presenter: PrivacyPresenter
    private lateinit var binding: ProductTermsAcceptanceBinding
    private var navigationState: TopBarState? = null
    private var disposables: dH? = null
    private var privacyTermsResponse: EOSPrivacyTermListResponse? = null
    private var accepted: Boolean = false
    /**
     * The same terms type goes to the presenter both when the terms are loaded and when they are
     * accepted.
     */
    private val termsType: EOSTermsType = EOSTermsType.PRODUCT_TERMS_V2

    override fun M8(topBarState: TopBarState?) {
        navigationState = topBarState
    }

    override fun o8(): TopBarState? {
        return navigationState
    }

    override fun I8() {
        // Do nothing
    }

    override fun N2() {
        // Each listed label inside its description is styled in Poppins SemiBold. The fourth
        // description highlights two labels.
        binding.apply {
            c.text = LinkSpanner.c(
                context = this@RGPDProductTermsAcceptanceActivity,
                fullString = getString(R.string.product_terms_description_first),
                clickableStringsList = listOf(getString(R.string.product_terms_description_first_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            e.text = LinkSpanner.c(
                context = this@RGPDProductTermsAcceptanceActivity,
                fullString = getString(R.string.product_terms_description_second),
                clickableStringsList = listOf(getString(R.string.product_terms_description_second_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            f.text = LinkSpanner.c(
                context = this@RGPDProductTermsAcceptanceActivity,
                fullString = getString(R.string.product_terms_description_third),
                clickableStringsList = listOf(getString(R.string.product_terms_description_third_bold_label_one)),
                fontName = FontName.POPPINS_SEMIBOLD
            )

            d.text = LinkSpanner.c(
                context = this@RGPDProductTermsAcceptanceActivity,
                fullString = getString(R.string.product_terms_description_fourth),
                clickableStringsList = listOf(
                    getString(R.string.product_terms_description_fourth_bold_label_one),
                    getString(R.string.product_terms_description_fourth_bold_label_two)
                ),
                fontName = FontName.POPPINS_SEMIBOLD
            )
        }
    }

    override fun d8(): View {
        binding = ProductTermsAcceptanceBinding.c(layoutInflater)
        return binding.b()
    }

    @Suppress("DEPRECATION")
    private fun readResponseFromBundle(bundle: Bundle?) {
        // With no extras, or an extra of another type, the response stays null and the presenter
        // still gets N0 with null.
        privacyTermsResponse = bundle?.run {
            // API 33+ uses the typed lookup. Older versions use the untyped call with a safe cast,
            // so a wrong type gives null instead of a crash.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    ScreenArgumentKey.RGPD_PRIVACY_TERMS_LIST.key,
                    EOSPrivacyTermListResponse::class.java
                )
            } else {
                getSerializable(ScreenArgumentKey.RGPD_PRIVACY_TERMS_LIST.key) as? EOSPrivacyTermListResponse
            }
        }
        presenter.N0(privacyTermsResponse, termsType)
    }

    private fun showTermsAndConditions() {
        NavigationHelper.d(
            navigationController = A8(),
            originView = this,
            destination = ActivityDestination.TermsAndConditionsDestination()
        )
    }

    private fun showPrivacyPolicy() {
        NavigationHelper.d(
            navigationController = A8(),
            originView = this,
            destination = ActivityDestination.PrivacyWebViewDestination()
        )
    }

    override fun l4() {
        // This must be set before m8, because m8 reads it to decide the result.
        accepted = true
        m8()
    }

    override fun m1() {
        // Dismissing the error closes the screen. The result stays unset unless acceptance already
        // succeeded, so the caller sees it as canceled.
        U8(getString(R.string.common_generic_error)) { _, _ -> m8() }
    }

    override fun o2(title: String) {
        binding.k.text = title
    }

    override fun h7() {
        disposables = dH()

        binding.apply {
            disposables?.apply {
                RxUtils.i(disposable = this, view = j) {
                    showTermsAndConditions()
                }

                RxUtils.i(disposable = this, view = h) {
                    showPrivacyPolicy()
                }

                RxUtils.i(disposable = this, view = b) {
                    // Sends the response read from the extras, which may be null.
                    presenter.O(privacyTermsResponse, termsType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because presenter is lateinit and reading it earlier throws.
        TelparkApplication.m.a().g1(this)

        A8().c(this, TransitionType.MODAL_ENTER)
        // The view is attached before readResponseFromBundle so that N0 reaches a presenter that
        // already holds this screen.
        presenter.l3(this)
        readResponseFromBundle(bundle = intent.extras)
    }

    override fun m8() {
        // If this is skipped, the caller receives Android's default RESULT_CANCELED.
        if (accepted) setResult(RESULT_OK)
        super.m8()
        A8().c(
            activity = this,
            transitionType = TransitionType.MODAL_EXIT
        )
    }

    override fun onDestroy() {
        // Click subscriptions are dropped before the presenter is torn down, so no late tap can
        // reach it.
        RxUtils.o(disposables)
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }
}
