/*
 * Full-screen picker that reads a title, a header, a serializable choice list and an optional
 * preselected choice from its launching Intent, then lists them through
 * FormDropDownFieldChoiceAdapter. Tapping a row puts that choice into a result Intent as RESULT_OK
 * and closes the screen with the modal exit transition. If the choice list extra is absent or has
 * the wrong type, a generic error is shown and the list is never set up.
 */
package com.solvezo.empark.presentation.design_system.forms

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice
import unnamed.AppBarControl
import unnamed.BoundKind
import unnamed.BaseActivity
import unnamed.FormDropDownBinding
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class FormDropDownFieldChoiceSelectionActivity : BaseActivity() {
    /**
     * Assigned in readIntentExtras, falling back to an empty string when the extra is absent.
     */
    private lateinit var title: String
    private lateinit var header: String

    private lateinit var binding: FormDropDownBinding

    private var choices: List<Choice>? = null
    private var selectedChoice: Choice? = null
    private var choiceAdapter: FormDropDownFieldChoiceAdapter? = null

    override fun getToolbarConfig() = toolbarConfig

    /**
     * Built at construction, before title is assigned, so the title is passed as a lambda and only
     * read when the toolbar evaluates it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { title },
        firstControl = AppBarControl(
            icon = R.drawable.ic_close_s,
            action = ::onActivityExit
        )
    )

    override fun createContentView(): View {
        binding = FormDropDownBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.choicesRecyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        readIntentExtras()

        // The Intent extras are read before super.onCreate
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        TelparkApplication.appComponent().inject(this)

        val choices = this.choices
        // Choices are null when the extra is missing or fails the cast; the recycler is made
        // visible only in setupChoiceList.
        if (choices != null) {
            setupChoiceList(choices)
        } else {
            showGenericError()
        }
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    private fun readIntentExtras() {
        title = intent?.getStringExtra(ScreenArgumentKey.DROP_DOWN_TITLE.key).orEmpty()
        header = intent?.getStringExtra(ScreenArgumentKey.DROP_DOWN_HEADER.key).orEmpty()
        choices = intent?.run {
            // API 33+ uses the typed getSerializableExtra, but with the raw ArrayList class, so
            // the elements are not checked to be Choice. Older versions use the deprecated untyped
            // call with a safe cast that yields null on mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ArrayList::class.java.let {
                    @Suppress("UNCHECKED_CAST")
                    getSerializableExtra(ScreenArgumentKey.DROP_DOWN_CHOICES.key, it) as ArrayList<Choice>?
                }
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                getSerializableExtra(ScreenArgumentKey.DROP_DOWN_CHOICES.key) as? ArrayList<Choice>
            }
        }
        // Null when absent, in which case the adapter shows no checked row.
        selectedChoice = intent?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(ScreenArgumentKey.DROP_DOWN_SELECTED_CHOICE.key, Choice::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(ScreenArgumentKey.DROP_DOWN_SELECTED_CHOICE.key) as? Choice
            }
        }
    }

    private fun setupChoiceList(choices: List<Choice>) {
        binding.choicesHeader.setStandardHeader(header, true)

        choiceAdapter = FormDropDownFieldChoiceAdapter(
            this,
            choices,
            selectedChoice,
            ::handleItemClick
        )

        binding.choicesRecyclerView.apply {
            // The adapter only rebinds rows and never adds or removes them, so the list size stays
            // fixed.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@FormDropDownFieldChoiceSelectionActivity)
            adapter = choiceAdapter
            visibility = View.VISIBLE
        }
    }

    /**
     * This is the only place a result is set; leaving through the close icon sets none here.
     */
    private fun handleItemClick(newSelectedChoice: Choice) {
        val returnIntent = Intent()
            .putExtra(ScreenArgumentKey.DROP_DOWN_RETURN_SELECTED_CHOICE.key, newSelectedChoice)

        // The result has to be set before exiting so that it is delivered to the caller.
        setResult(Activity.RESULT_OK, returnIntent)
        onActivityExit()
    }
}
