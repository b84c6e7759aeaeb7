/*
 * Holds the mutable state of an app bar: its type, a title computed on demand, up to three
 * controls, and a listener that refreshes the toolbar. update applies only its non-null arguments
 * and edits the existing controls in place. It then notifies the listener and returns the same
 * instance for chaining.
 */
package unnamed

class TopBarState {

    /**
     * Reading this before it is assigned throws. typeOf falls back to STANDARD only when the state
     * itself is null, not when the type is unset.
     */
    lateinit var type: AppBarType

    var title: (() -> String)? = null

    var backControl: AppBarControl? = null
    var firstControl: AppBarControl? = null
    var secondControl: AppBarControl? = null

    var listener: TopBarListener? = null

    fun update(
        title: (() -> String)? = null,
        backControl: AppBarControl? = null,
        backControlIcon: Int? = null,
        backControlAction: (() -> Unit)? = null,
        backControlIsVisible: Boolean? = null,
        firstControl: AppBarControl? = null,
        firstControlIcon: Int? = null,
        firstControlAction: (() -> Unit)? = null,
        firstControlIsVisible: Boolean? = null,
        secondControl: AppBarControl? = null,
        secondControlIcon: Int? = null,
        secondControlAction: (() -> Unit)? = null,
        secondControlIsVisible: Boolean? = null,
    ): TopBarState {

        // A null argument leaves its field unchanged, so update cannot clear a title or a control.
        if (title != null) this.title = title

        // A control passed in is installed first, so the icon, action and visibility arguments
        // apply to it. If no control is present, those arguments are skipped.
        if (backControl != null) this.backControl = backControl
        if (backControlIcon != null) this.backControl?.icon = backControlIcon
        if (backControlAction != null) this.backControl?.action = backControlAction
        if (backControlIsVisible != null) this.backControl?.isVisible = backControlIsVisible

        if (firstControl != null) this.firstControl = firstControl
        if (firstControlIcon != null) this.firstControl?.icon = firstControlIcon
        if (firstControlAction != null) this.firstControl?.action = firstControlAction
        if (firstControlIsVisible != null) this.firstControl?.isVisible = firstControlIsVisible

        if (secondControl != null) this.secondControl = secondControl
        if (secondControlIcon != null) this.secondControl?.icon = secondControlIcon
        if (secondControlAction != null) this.secondControl?.action = secondControlAction
        if (secondControlIsVisible != null) this.secondControl?.isVisible = secondControlIsVisible

        notifyListener()

        return this
    }

    fun notifyListener() {
        listener?.refreshToolbar()
    }

    companion object {
        fun typeOf(topBarState: TopBarState?): AppBarType {
            return topBarState?.type ?: AppBarType.STANDARD
        }
    }
}
