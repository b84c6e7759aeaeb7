package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/** Text field of the charging point code search: a code is valid once it is not blank. */
class CodeInputComponent(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    fun isValid(): Boolean = !text.isNullOrBlank()

    fun getInputText(): String = text?.toString().orEmpty()

    fun setInputText(inputText: String) = setText(inputText)

    fun setOnInputChanged(onChanged: (String) -> Unit) {
        doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
    }

    fun setOnImeActionPressed(onPressed: () -> Unit) {
        setOnEditorActionListener { _, _, _ ->
            onPressed()
            true
        }
    }
}
