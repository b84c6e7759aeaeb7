/*
 * A FrameLayout that inflates its own feedback layout and fills it with one of three image, label
 * and button text sets chosen by FeedbackMode. Click listeners are attached on their own through
 * setButtonListeners, and setup only changes the image and texts, so listeners stay in place when
 * the mode changes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.solvezo.empark.R

class FeedbackView(context: Context) : FrameLayout(context) {

    /**
     * Inflating with attachToRoot set to true makes the binding's root a child of this
     * FrameLayout, so callers add this view rather than the binding root.
     */
    private val binding: FeedbackViewBinding =
        FeedbackViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Passing null for either listener clears that button's listener.
     */
    fun setButtonListeners(firstBtnOnClickListener: OnClickListener?,
                           secondBtnOnClickListener: OnClickListener?) {
        binding.apply {
            yesButton.setOnClickListener(firstBtnOnClickListener)
            noButton.setOnClickListener(secondBtnOnClickListener)
        }
    }

    /**
     * Each mode sets all four of image, label, yes text and no text, so switching modes leaves
     * nothing from the previous mode.
     */
    fun setup(config: FeedbackMode?) {
        when (config) {
            FeedbackMode.MAIN -> {
                binding.apply {
                    image.setImageResource(R.drawable.legacy_il_rating_park)
                    label.setText(R.string.feedback_main_label)
                    yesButton.setText(R.string.feedback_main_yes_button)
                    noButton.setText(R.string.feedback_main_no_button)
                }
            }
            FeedbackMode.RATE_IN_APP_STORE -> {
                binding.apply {
                    image.setImageResource(R.drawable.legacy_il_rating_stars)
                    label.setText(R.string.feedback_rate_in_app_store_label)
                    yesButton.setText(R.string.feedback_rate_in_app_store_yes_button)
                    noButton.setText(R.string.feedback_rate_in_app_store_no_button)
                }
            }
            FeedbackMode.SHARE_OPINION -> {
                binding.apply {
                    image.setImageResource(R.drawable.legacy_il_rating_chat)
                    label.setText(R.string.feedback_share_opinion_label)
                    yesButton.setText(R.string.feedback_share_opinion_yes_button)
                    noButton.setText(R.string.feedback_share_opinion_no_button)
                }
            }
            // A null mode leaves the current image and texts unchanged.
            null -> {}
        }
    }

    enum class FeedbackMode {
        MAIN,
        RATE_IN_APP_STORE,
        SHARE_OPINION
    }
}
