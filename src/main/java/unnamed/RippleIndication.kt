/*
 * Draws press ripples for this node through a RippleHost taken from a RippleHostContainer, which
 * is found from a composition local value on first use and then cached. Adding a ripple obtains a
 * host for this node, starts the ripple on it and stores it; drawing refreshes the stored host's
 * size, color and alpha before painting onto the native canvas. Removing a ripple goes to the
 * stored host, detaching releases the host back to the container, and the action callback clears
 * the stored host.
 */
package unnamed

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import kotlin.math.roundToInt

/**
 * Ripple node that draws its ripples through a [RippleHost] obtained from a shared [RippleHostContainer].
 */
internal class RippleIndication(
    interactionSource: HasStateFlow,
    bounded: Boolean,
    radius: Float,
    color: ColorSource,
    rippleAlpha: () -> ContentColorStyle
) : BaseRippleNode(interactionSource, bounded, radius, color, rippleAlpha), ActionListener2 {

    private var rippleHost: RippleHostContainer? = null
    private var ripple: RippleHost? = null

    override fun addRipple(
        interaction: Interactions.Press,
        size: Long,
        targetRadius: Float
    ) {
        // The host is fetched again on every press, so the stored host can change between presses.
        val host = getOrCreateRippleHost().obtainRippleHost(this)
        host.addRipple(
            interaction = interaction,
            bounded = isBounded(),
            size = size,
            radius = targetRadius.roundToInt(),
            color = getRippleColor(),
            alpha = getRippleAlpha().invoke().alpha()
        ) {
            // Whenever the host calls back, drawing is invalidated so drawRipple runs again.
            DrawInvalidator.invalidate(this)
        }
        setRipple(host)
    }

    override fun DrawingScope.drawRipple() {
        val canvas = getDrawContext().getCanvas()
        // Copied to a local so the null check and the calls below use one value.
        val ripple = ripple
        if (ripple != null) {
            ripple.updateRippleProperties(getRippleSize(), getRippleColor(), getRippleAlpha().invoke().alpha())
            ripple.draw(canvas.toNativeCanvas())
        }
    }

    override fun removeRipple(interaction: Interactions.Press) {
        val ripple: RippleHost? = ripple
        ripple?.removeRipple()
    }

    override fun onDetach() {
        val rippleHost: RippleHostContainer? = rippleHost
        rippleHost?.releaseRippleHost(this)
    }

    override fun onAction() {
        setRipple(null)
    }

    private fun getOrCreateRippleHost(): RippleHostContainer {
        val rippleHost = rippleHost
        if (rippleHost != null) {
            return rippleHost
        }
        val androidRippleHost =
            RippleHosts.getOrCreateContainer(
                RippleHosts.findHostParent(CompositionLocalReader.readLocal(this, AndroidCompositionLocals_androidKt.k()))
            )
        this.rippleHost = androidRippleHost
        return androidRippleHost
    }

    private fun setRipple(value: RippleHost?) {
        ripple = value
        DrawInvalidator.invalidate(this)
    }
}
