package unnamed

import androidx.compose.animation.g
import androidx.compose.animation.k
import androidx.compose.animation.i
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composable

private val FabPaddingSmall: Dp = Dp(16f)

private val FabPaddingMedium: Dp = Dp(12f)

private val FabPaddingLarge: Dp = Dp(20f)

private val LargeFabSize: Dp = Dp(80f)

private val FabEnterTransition: k =
    g
        .q( // fade in; mask 2 keeps the default of the second parameter
            tween(100, easing = MotionEasings.fadeEasing),
            0f,
            2,
            null,
        ) // then expand; mask 12 keeps the defaults of the last two parameters
        .c(
            g
                .u(
                    tween(
                        durationMillis = 500,
                        easing = MotionEasings.sizeEasing,
                    ),
                    Alignment.TransitionOrigin,
                    false,
                    null,
                    12,
                    null,
                ),
        )

private val FabExitTransition: i =
    g
        .o( // fade out; mask 2 keeps the default of the second parameter
            tween(200, delayMillis = 100, easing = MotionEasings.fadeEasing),
            0f,
            2,
            null,
        ) // then shrink; mask 12 keeps the defaults of the last two parameters
        .c(
            g
                .i(
                    tween(
                        durationMillis = 500,
                        easing = MotionEasings.sizeEasing,
                    ),
                    Alignment.TransitionOrigin,
                    false,
                    null,
                    12,
                    null,
                ),
        )

/**
 * *FloatingActionButton*s represent the primary action on a screen.
 *
 * @param onClick callback invoked when this FAB is clicked
 * @param modifier [Modifier] to be applied to this FAB
 * @param shape defines the FAB's shape
 * @param containerColor the color of this FAB
 * @param contentColor the preferred color for content inside this FAB. Defaults to the
 * matching content color for [containerColor]
 * @param elevation [FloatingActionButtonElevation] used to resolve the elevation for this FAB in
 * different states. This controls the size of the shadow below the FAB. See
 * [FloatingActionButtonDefaults.elevation]
 * @param interactionSource the [InteractionHandler] of this FAB; when null, one is remembered here
 * @param content the content of this FAB
 */
@Composable
fun FloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = FloatingActionButtonDefaults.shape,
    containerColor: Long = FloatingActionButtonDefaults.containerColor,
    contentColor: Long = contentColorFor(containerColor),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    interactionSource: InteractionHandler? = null,
    content: @Composable () -> Unit,
) {
    // resolve the interaction source of this FAB so it is shared between the shadow elevation
    // and the surface.
    val resolvedInteractionSource = interactionSource ?: remember { newInteractionHandler() }
    // The caller's modifier is kept and the FAB semantics are added to it, so accessibility
    // services report this FAB as a button.
    val fabModifier =
        modifier.semantics(
            properties = FabSemantics,
        )
    // The surface and the shadow elevation get the same interaction source, so the presses, hovers
    // and focus the surface records are what the shadow responds to. Tonal elevation does not
    // depend on interactions.
    Surface(
        onClick = onClick,
        modifier = fabModifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = elevation.tonalElevation(),
        shadowElevation = elevation.shadowElevation(resolvedInteractionSource).value,
        interactionSource = resolvedInteractionSource,
    ) {
        // The content inherits the content color and the label text style, so icons and text
        // inside need not set their own.
        ProvideContentColorTextStyle(
            contentColor = contentColor,
            textStyle = textStyleFor(FabLabelTokens.labelTextFont),
        ) {
            // The content is centred in a box sized from the container tokens.
            Box(
                modifier = q.a(Modifier, FabPrimaryTokens.ContainerWidth, FabPrimaryTokens.ContainerHeight),
                contentAlignment = Alignment.Center,
            ) { content() }
        }
    }
}
