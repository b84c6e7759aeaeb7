/*
 * Shows the screen for an offense search that found nothing. onCreate plays the entry transition
 * and reads the PAYMENT_TYPE boolean extra. That extra picks either the by-reference header or the
 * by-plate header together with its info container. onCreate also wires the try-again button.
 * Retry and back both go through doOnBackPressed, which runs the base back handling and then plays
 * the activity exit transition.
 */
package com.solvezo.empark.presentation.offenses_legacy.common

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import unnamed.ActivityLegacyOffensesNotFoundBinding
import unnamed.BaseActivity
import unnamed.ScreenArgumentKey
import unnamed.TransitionType
import unnamed.ViewControllerConfig

class LegacyOffensesNotFoundActivity : BaseActivity() {

    private lateinit var binding: ActivityLegacyOffensesNotFoundBinding
    /**
     * Starts with a default config whose title is resolved lazily through the screen host;
     * setScreenConfig can replace it or set it to null.
     */
    private var screenConfig: ViewControllerConfig? =
        ViewControllerConfig().copy(titleResolver = { getScreenHost().getString(R.string.vc_title_offenses) })

    // region Lifecycle

    override fun getViewForInflate(): View {
        // binding is lateinit, so it must be assigned here before onCreate touches it after
        // super.onCreate.
        binding = ActivityLegacyOffensesNotFoundBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setScreenConfig(viewControllerConfig: ViewControllerConfig?) {
        screenConfig = viewControllerConfig
    }

    override fun getScreenConfig(): ViewControllerConfig? = screenConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transition().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        if (intent != null) {
            // A missing extra defaults to false, so the by-plate layout is shown.
            val isOffenseByReferencePayment = intent.getBooleanExtra(ScreenArgumentKey.PAYMENT_TYPE.key, false)
            if (isOffenseByReferencePayment) {
                // Set byref empty header
                binding.emptyTableHeaderLabel.setText(R.string.offense_byreference_empty_table_header)
            } else {
                // Adjust the layout for the byplate empty header
                binding.byPlateInfoContainer.visibility = View.VISIBLE
                binding.emptyTableHeaderLabel.setText(R.string.offense_byplate_empty_table_header)
            }
        }

        // Set action for try again button
        binding.tryAgainButton.root.setOnClickListener { onRetryClicked(it) }
        binding.tryAgainButton.buttonLabel.text = getString(R.string.offense_search_tryagain_button)
    }

    // endregion

    // region Events

    private fun onRetryClicked(view: View) {
        // Retry reuses the back path rather than running a search again.
        doOnBackPressed()
    }

    // endregion

    // region Coordinator actions

    public override fun doOnBackPressed() {
        super.doOnBackPressed()
        transition().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    // endregion
}
