/*
 * Wraps the product_reviews layout in a binding whose ten child views are found once by id, so
 * screen code reads them as typed properties. inflate builds the layout with no parent and hands
 * its root to bind, which looks up each view below that root in constructor order.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.productReviews.BorderedButtonGroupComponent

/**
 * Typed views of the product_reviews layout: the reviewed product's card, the evaluation buttons,
 * the quick answers list, the review text field with its counter, and the send and dismiss buttons.
 */
class ProductReviewsBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val headerCard: CardComponent,
    val evaluationButtons: BorderedButtonGroupComponent,
    val templateTitle: View,
    val templateList: RecyclerView,
    val counter: View,
    val reviewTextLayout: TextInputLayout,
    val reviewInput: EditText,
    val sendButton: View,
    val dismissButton: View
) {
    companion object {
        /**
         * JvmStatic lets Java callers write ProductReviewsBinding.inflate without going through
         * Companion; with a null parent, the layout root's own layout_ attributes have no parent
         * to apply to.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProductReviewsBinding = bind(inflater.inflate(R.layout.product_reviews, null, false))

        /**
         * Each view's type comes from the matching constructor parameter, and findViewById also
         * matches rootView itself.
         */
        @JvmStatic
        fun bind(rootView: View): ProductReviewsBinding = ProductReviewsBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.header_card),
            rootView.findViewById(R.id.evaluation_buttons),
            rootView.findViewById(R.id.template_title),
            rootView.findViewById(R.id.template_list),
            rootView.findViewById(R.id.counter),
            rootView.findViewById(R.id.review_text_layout),
            rootView.findViewById(R.id.review_input),
            rootView.findViewById(R.id.send_button),
            rootView.findViewById(R.id.dismiss_button)
        )
    }
}
