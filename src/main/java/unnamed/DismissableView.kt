/*
 * Contract for a view that supplies a K32, reacts to confirm and can be dismissed.
 */
package unnamed

interface DismissableView {
    fun getActionModel(): K32
    fun onConfirmClicked()
    fun dismiss()
}
