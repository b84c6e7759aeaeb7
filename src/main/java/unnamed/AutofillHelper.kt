/*
 * A stateless singleton that forwards autofill calls to the platform ViewStructure and
 * AutofillValue APIs, so callers can set a node's id, type and hints, and check or read a value's
 * kind.
 */
package unnamed

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillHelper {
    /**
     * Returns null when the structure has no autofill id.
     */
    fun getAutofillId(viewStructure: ViewStructure): AutofillId? = viewStructure.autofillId

    fun setAutofillId(viewStructure: ViewStructure, parent: AutofillId, viewId: Int) =
        viewStructure.setAutofillId(parent, viewId)

    fun setAutofillType(viewStructure: ViewStructure, autofillType: Int) =
        viewStructure.setAutofillType(autofillType)

    fun setAutofillHints(viewStructure: ViewStructure, autofillHints: Array<String>) =
        viewStructure.setAutofillHints(autofillHints)

    fun isDate(value: AutofillValue) = value.isDate

    fun isList(value: AutofillValue) = value.isList

    fun isText(value: AutofillValue) = value.isText

    fun isToggle(value: AutofillValue) = value.isToggle

    /**
     * Per the platform API this throws unless the value is text, so check isText first.
     */
    fun getTextValue(value: AutofillValue): CharSequence = value.textValue
}
