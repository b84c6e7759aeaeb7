/*
 * Gathers theme tokens for colour roles, shapes, typography, opacities and dimensions, each
 * exposed as a getter without a backing field. Most colour tokens are aliases that chain through
 * other members until they reach a ColorRole constant, so a token's real role is found by
 * following its chain to the end. Because every member is a getter, a chain is resolved on each
 * access, and members can refer to ones declared later.
 */
package unnamed

object ThemeTokens2 {
    val colorOnSurfaceVariant: ColorRole
        get() = ColorRole.OnSurfaceVariant

    val colorPrimary: ColorRole
        get() = ColorRole.Primary

    val colorSurfaceContainerHighest: ColorRole
        get() = ColorRole.SurfaceContainerHighest

    val cornerExtraSmallTop: ShapeToken
        get() = ShapeToken.CornerExtraSmallTop

    val colorOnSurface: ColorRole
        get() = ColorRole.OnSurface

    /**
     * Every disabled opacity token here returns 0.38. The only other opacity is the hover value of
     * 0.04.
     */
    val disabledContentOpacity: Float
        get() = 0.38f

    private val colorOnSurfaceDefault: ColorRole
        get() = colorOnSurface

    private val hoverStateOpacity: Float
        get() = 0.04f

    /**
     * colorOnSurfaceSubdued, colorDisabledContent, colorDisabledIcon, colorDisabledText and
     * colorDisabledLabel all resolve through colorOnSurfaceDefault to ColorRole.OnSurface.
     */
    val colorOnSurfaceSubdued: ColorRole
        get() = colorOnSurfaceDefault

    val disabledContainerOpacity: Float
        get() = 0.38f

    val colorDisabledContent: ColorRole
        get() = colorOnSurfaceSubdued

    val disabledIconOpacity: Float
        get() = 0.38f

    val colorDisabledIcon: ColorRole
        get() = colorDisabledContent

    val disabledTextOpacity: Float
        get() = 0.38f

    val colorDisabledText: ColorRole
        get() = colorDisabledIcon

    val disabledLabelOpacity: Float
        get() = 0.38f

    val colorDisabledLabel: ColorRole
        get() = colorDisabledText

    val disabledStateOpacity: Float
        get() = 0.38f

    val colorError: ColorRole
        get() = ColorRole.Error

    private val colorErrorTint: ColorRole
        get() = colorError

    val colorErrorAccent: ColorRole
        get() = colorErrorTint

    private val colorDisabledSecondary: ColorRole
        get() = colorDisabledLabel

    /**
     * colorDisabledTertiary follows colorErrorAccent, then colorErrorTint and colorError, so it
     * yields ColorRole.Error. The Quaternary, Quinary, Septenary, Nonary, Denary and Undenary
     * tokens chain from it and also yield Error.
     */
    private val colorDisabledTertiary: ColorRole
        get() = colorErrorAccent

    private val colorOnSurfaceVariantAlt: ColorRole
        get() = colorOnSurfaceVariant

    private val colorDisabledQuaternary: ColorRole
        get() = colorDisabledTertiary

    private val colorDisabledQuinary: ColorRole
        get() = colorDisabledQuaternary

    private val colorOnErrorContainer: ColorRole
        get() = ColorRole.OnErrorContainer

    /**
     * colorDisabledSenary follows colorDisabledSecondary to colorDisabledLabel and so to
     * ColorRole.OnSurface. The Octonary, Duodenary, Tredenary, Quattuordenary and Quindenary
     * tokens inherit that same OnSurface role.
     */
    private val colorDisabledSenary: ColorRole
        get() = colorDisabledSecondary

    /**
     * Both the Alt and Soft tokens for the error container resolve to ColorRole.OnErrorContainer.
     */
    private val colorOnErrorContainerAlt: ColorRole
        get() = colorOnErrorContainer

    /**
     * Each OnSurfaceVariant variant, from Alt through FaintDeeper, is a one-step alias of the
     * previous one, so all of them yield ColorRole.OnSurfaceVariant.
     */
    private val colorOnSurfaceVariantSoft: ColorRole
        get() = colorOnSurfaceVariantAlt

    private val colorDisabledSeptenary: ColorRole
        get() = colorDisabledQuinary

    private val colorOnErrorContainerSoft: ColorRole
        get() = colorOnErrorContainerAlt

    val colorDisabledOctonary: ColorRole
        get() = colorDisabledSenary

    val colorDisabledNonary: ColorRole
        get() = colorDisabledSeptenary

    val colorOnSurfaceVariantMuted: ColorRole
        get() = colorOnSurfaceVariantSoft

    val colorDisabledDenary: ColorRole
        get() = colorDisabledNonary

    val colorDisabledUndenary: ColorRole
        get() = colorDisabledDenary

    /**
     * Both primary accent tokens resolve to ColorRole.Primary.
     */
    val colorPrimaryAccent: ColorRole
        get() = colorPrimary

    val colorDisabledDuodenary: ColorRole
        get() = colorDisabledOctonary

    val colorPrimaryAccentAlt: ColorRole
        get() = colorPrimaryAccent

    val colorOnSurfaceVariantSubtle: ColorRole
        get() = colorOnSurfaceVariantMuted

    val colorOnSurfaceVariantFaint: ColorRole
        get() = colorOnSurfaceVariantSubtle

    val colorOnSurfaceVariantFainter: ColorRole
        get() = colorOnSurfaceVariantFaint

    /**
     * This refers to colorDisabledTredenary, which is declared further down. That works because
     * the getter runs on access, not while the object is being initialised.
     */
    private val colorDisabledQuattuordenary: ColorRole
        get() = colorDisabledTredenary

    private val colorOnSurfaceVariantFaintest: ColorRole
        get() = colorOnSurfaceVariantFainter

    private val colorOnSurfaceVariantFaintAlt: ColorRole
        get() = colorOnSurfaceVariantFaintest

    private val colorOnSurfaceVariantFaintDeep: ColorRole
        get() = colorOnSurfaceVariantFaintAlt

    private val colorOnSurfaceVariantFaintDeeper: ColorRole
        get() = colorOnSurfaceVariantFaintDeep

    val colorDisabledQuindenary: ColorRole
        get() = colorDisabledQuattuordenary

    private val bodyLargeTypography: TypographyToken
        get() = TypographyToken.BodyLarge

    /**
     * colorBodyLarge ends the OnSurfaceVariant chain. Every body colour token after it, including
     * both body-small tokens, therefore yields ColorRole.OnSurfaceVariant.
     */
    val colorBodyLarge: ColorRole
        get() = colorOnSurfaceVariantFaintDeeper

    val colorBodyLargeAlt: ColorRole
        get() = colorBodyLarge

    val colorBodyLargeSoft: ColorRole
        get() = colorBodyLargeAlt

    val colorBodyLargeMuted: ColorRole
        get() = colorBodyLargeSoft

    private val bodyLargeTypographyAlt: TypographyToken
        get() = bodyLargeTypography

    val colorBodyLargeFaint: ColorRole
        get() = colorBodyLargeMuted

    /**
     * colorBodySmall takes its colour from the body-large chain and is not linked to
     * bodySmallTypography.
     */
    val colorBodySmall: ColorRole
        get() = colorBodyLargeFaint

    /**
     * bodyLargeTypographyAlt returns BodyLarge, and this getter returns BodySmall. No colour token
     * reads either of them.
     */
    private val bodySmallTypography: TypographyToken
        get() = TypographyToken.BodySmall

    val colorBodySmallAlt: ColorRole
        get() = colorBodySmall

    private val colorDisabledTredenary: ColorRole
        get() = colorDisabledDuodenary

    private val dividerWidth: Float
        get() = 1.0.dp

    /**
     * The small and large icon sizes share the same value of 24.
     */
    private val iconSizeSmall: Float
        get() = 24.0.dp

    private val iconSizeLarge: Float
        get() = 24.0.dp

    private val focusOutlineWidth: Float
        get() = 2.0.dp

    private val focusIndicatorWidth: Float
        get() = 1.0.dp

    private val thinBorderWidth: Float
        get() = 1.0.dp
}
