/*
 * Shows a modal screen where the user rates a product, picks quick answers and writes a review,
 * then hands it to the presenter. onCreate reads a review id and an evaluation templates model
 * from the intent and finishes at once if either is missing. It then builds the header card, one
 * smiley button per template, and the quick answer list. Choosing a button stores that template's
 * id in a shared ReviewItem, swaps in the template's answers, shows the counter and enables send.
 * Sending copies the answers and text into the same item before the presenter gets it. A later
 * dismissDialog call shows a confirmation that finishes the screen when dismissed.
 */
package com.solvezo.empark.presentation.productReviews

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import javax.inject.Inject
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.ActivityRoutes
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.applyPaddingInsets
import unnamed.BottomSheet
import io.reactivex.disposables.CompositeDisposable
import unnamed.EvaluationTemplatesViewModel
import unnamed.FaqOpenedEvent
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.Polarity
import unnamed.ProductReviewsBinding
import unnamed.ProductReviewsPresenter
import unnamed.ProductReviewsView
import unnamed.QuickAnswerAdapter
import unnamed.ReviewItem
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SpacingItemDecoration
import unnamed.ScreenPath
import unnamed.BottomSheetAction
import unnamed.SelectableImageView
import unnamed.TopBarState
import unnamed.TransitionType

class ProductReviewsActivity : BaseActivity(), ProductReviewsView {
    @Inject
    lateinit var presenter: ProductReviewsPresenter
    private var scrollView: ScrollView? = null
    /**
     * Assigned only after both intent extras are present; the early return in onCreate keeps any
     * setup code from reading it unset.
     */
    private lateinit var reviewId: String
    private lateinit var evaluationTemplatesViewModel: EvaluationTemplatesViewModel
    /**
     * Nullable so onDestroy can dispose and clear it; setupButtons registers click subscriptions
     * only while it is non-null.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var binding: ProductReviewsBinding

    /**
     * One instance gathers the evaluation, quick answers and text across the user's actions and is
     * passed whole to the presenter.
     */
    private val viewItem = ReviewItem()

    override fun createContentView(): View {
        binding = ProductReviewsBinding.inflate(layoutInflater)
        return binding.root
    }

    fun initToolbar() {
    }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * The title is passed as a lambda, so the string lookup is deferred until the lambda runs.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_product_reviews) },
        backControl = AppBarControl(
            icon = R.drawable.ic_close_s,
            action = { onActivityExit() }
        ),
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = { doOnHelpPressed() }
        )
    )

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        this.toolbarConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before any use of presenter below.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(
            this,
            TransitionType.MODAL_ENTER
        )
        disposables = CompositeDisposable()

        // The view is attached before getCount is asked for the limit.
        presenter.attachView(this)
        val maxChars = presenter.getCount()
        // LengthFilter drops typed or pasted characters past the limit; with a limit of 200, a
        // 210-character paste keeps the first 200.
        binding.reviewInput.filters = arrayOf(InputFilter.LengthFilter(maxChars))
        // From Android 13 the typed overload is used; on older versions the untyped result is cast
        // with as?, so a value of the wrong type reads as null.
        val mockReviewId = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(ScreenArgumentKey.REVIEW_ID.key, String::class.java)
            } else {
                // Support for Android 12 and earlier
                @Suppress("DEPRECATION")
                it.getSerializableExtra(ScreenArgumentKey.REVIEW_ID.key) as? String
            }
        }

        val mockEvaluationTemplates = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(ScreenArgumentKey.EVALUATION_TEMPLATES.key, EvaluationTemplatesViewModel::class.java)
            } else {
                // Support for Android 12 and earlier
                @Suppress("DEPRECATION")
                it.getSerializableExtra(ScreenArgumentKey.EVALUATION_TEMPLATES.key) as? EvaluationTemplatesViewModel
            }
        }

        // Finishing and returning here skips setupViews, so no view code touches the unset
        // lateinit fields.
        if (mockReviewId == null || mockEvaluationTemplates == null) {
            finish()
            return
        }
        reviewId = mockReviewId
        evaluationTemplatesViewModel = mockEvaluationTemplates


        // The end icon clears the text; it starts hidden and the text watcher shows it only while
        // the field has content.
        binding.reviewTextLayout.setEndIconOnClickListener(::clearReviewText)
        binding.reviewTextLayout.editText?.addTextChangedListener(textWatcher)
        binding.reviewTextLayout.isEndIconVisible = false
        setupViews()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // Disposing releases the throttled click subscriptions added in setupButtons.
        disposables?.let {
            RxUtils.disposeSafely(it)
        }
        disposables = null
        super.onDestroy()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Typing "a" shows the clear icon; deleting back to empty hides it again.
            binding.reviewTextLayout.isEndIconVisible = !s.isNullOrEmpty()
        }
    }

    private fun showSubmittedConfirmation(
        titleText: String,
        contentText: String,
        actionText: String,
        dismissAction: () -> Unit
    ) {
        // The button only dismisses the sheet, while the caller's lambda is handed over as the
        // panel's dismiss action.
        InfoPanelFactory.buildPanel(
            imageResourceId = R.drawable.ic_check_circle_l,
            imageTintResourceId = R.attr.infoPanelPositiveIconColor,
            title = titleText,
            description = contentText,
            firstButtonConfig = BottomSheetAction.ActionConfig(
                text = actionText,
                action = { bottomSheet: BottomSheet -> bottomSheet.dismiss() }
            ),
            dismissAction = { dismissAction() }
        ).show(
            supportFragmentManager,
            "review_submitted_confirmation_info_panel_tag"
        )
    }

    /**
     * Shows the success panel; finish is passed as its dismiss action rather than being called
     * here.
     */
    override fun dismissDialog() {
        showSubmittedConfirmation(
            stringProvider().getString(R.string.product_reviews_info_panel_title),
            stringProvider().getString(R.string.product_reviews_info_panel_message),
            stringProvider().getString(R.string.common_understood_button),
            { finish() }
        )
    }

    private fun doOnEvaluationSelected(selectedButton: SelectableImageView) {
        // The button's position is used as the template index, which works because
        // setupEvaluationButtons adds one button per template in list order.
        val index = binding.evaluationButtons.buttonsList.indexOf(selectedButton)
        val selectedTemplate = evaluationTemplatesViewModel.evaluationTemplates[index]
        viewItem.evaluation = selectedTemplate.id
        // The answers, counter and send button are refreshed from the newly stored evaluation id.
        updateTemplateList()
        updateCounterVisibility()
        updateSendEnabled()
    }

    private fun doOnHelpPressed() {
        eventsFacade.dispatchNavigationEvent(
            FaqOpenedEvent(),
            OpenedThroughType.NONE
        )
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL),
            NavigationMode.PUSH
        )
    }

    private fun clearReviewText(view: View) {
        binding.reviewTextLayout.editText?.text?.clear()
    }

    private fun submitReview() {
        // If no adapter has been set yet, the safe cast yields null and an empty answer list is
        // sent.
        val adapter = binding.templateList.adapter as? QuickAnswerAdapter
        val selectedAnswers = adapter?.getSelectedAnswers() ?: listOf()
        viewItem.evaluation = viewItem.evaluation
        viewItem.selectedAnswers = selectedAnswers
        viewItem.text = binding.reviewInput.text.toString()
        presenter.submitReview(reviewId, viewItem)
    }

    private fun setupButtons() {
        // Send stays disabled until updateSendEnabled sees a chosen evaluation.
        binding.sendButton.isEnabled = false
        disposables?.let {
            // Each throttled listener's subscription goes into disposables so onDestroy can
            // release it.
            it.add(RxUtils.setThrottledClickListener(binding.sendButton) {
                submitReview()
            })
        }
        disposables?.let {
            it.add(RxUtils.setThrottledClickListener(binding.dismissButton) {
                finish()
            })
        }
    }

    private fun setupContent() {
        // Unknown product details map to null, so the header card keeps its layout-defined
        // visibility.
        val details = ProductDetailsMapper.mapDetails(evaluationTemplatesViewModel.productDetails)
        if (details == null) {
            return
        }
        binding.headerCard.setupContent(details)
        binding.headerCard.visibility = View.VISIBLE
    }

    private fun setupEvaluationButtons() {
        // Clearing first keeps button positions aligned with template indexes if this runs again.
        binding.evaluationButtons.removeAllViews()

        evaluationTemplatesViewModel.evaluationTemplates.forEach {
            val button = SelectableImageView(this)
            // Ids matching a polarity label get that smiley; any other id falls back to the
            // neutral icon.
            button.imageDrawable = when (it.id) {
                Polarity.NEGATIVE.label -> R.drawable.ic_smile_negative
                Polarity.NEUTRAL.label -> R.drawable.ic_smile_neutral
                Polarity.POSITIVE.label -> R.drawable.ic_smile_positive
                else -> R.drawable.ic_smile_neutral
            }
            // The flag is true for the last template and for any template equal to it.
            binding.evaluationButtons.addButton(button, it == evaluationTemplatesViewModel.evaluationTemplates.last())
        }
        // The selection handler is set after all buttons exist, so each selection maps to a filled
        // button list.
        binding.evaluationButtons.onButtonSelected = ::doOnEvaluationSelected
        binding.evaluationButtons.visibility = View.VISIBLE
    }

    private fun setupViews() {
        // setupButtons relies on disposables, which onCreate creates before calling this.
        scrollView = binding.scrollView
        setupContent()
        setupEvaluationButtons()
        setupFlexLayout()
        setupButtons()
    }

    private fun setupFlexLayout() {
        val layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }
        binding.templateList.layoutManager = layoutManager
        val dpMargins = R.dimen.spacing_S
        // The spacing dimension is resolved to pixels for the current density before it goes to
        // the item decoration.
        val pixelMargins = resources.getDimensionPixelSize(dpMargins)
        binding.templateList.addItemDecoration(SpacingItemDecoration(pixelMargins))
    }

    private fun updateCounterVisibility() {
        // The counter is hidden until an evaluation id is stored, and is shown for any non-empty
        // id.
        binding.counter.visibility = if (!viewItem.evaluation.isNullOrEmpty()) View.VISIBLE else View.GONE
    }


    private fun updateTemplateList() {
        // An id with no matching template leaves the current list, height and title as they were.
        val selectedTemplate = evaluationTemplatesViewModel.evaluationTemplates.firstOrNull { it.id == viewItem.evaluation }
        selectedTemplate?.let {
            binding.templateList.adapter = QuickAnswerAdapter(it.answers)
            // Measure with the current width so the list height fits all quick answers
            binding.templateList.measure(
                View.MeasureSpec.makeMeasureSpec(binding.templateList.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            val height = binding.templateList.measuredHeight
            // The measured height is fixed in the layout params so the list shows all its rows in
            // full.
            binding.templateList.layoutParams.height = height
            // The quick-answer title is hidden when the chosen template has no answers.
            binding.templateTitle.visibility = if (it.answers.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun updateSendEnabled() {
        // Send is enabled once any non-empty evaluation id is stored, whether or not text or
        // answers were given.
        binding.sendButton.isEnabled = !viewItem.evaluation.isNullOrEmpty()
    }

    companion object
}
