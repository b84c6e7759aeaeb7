/*
 * Holds fixed design values: color roles, one shape, two typography styles and several sizes
 * computed by Dimension.of. Most entries are aliases that chain back to a ColorRole, so every
 * onSurfaceColorN resolves to ColorRole.OnSurface, every errorColorN to Error, every primaryColorN
 * to Primary, and likewise for OnSurfaceVariant and OnErrorContainer. Object properties initialize
 * top to bottom, so each alias must stay below the value it reads or it would read an
 * uninitialized field.
 */
package unnamed

internal object DesignTokens3 {

  val primaryColor = ColorRole.Primary

  /**
   * Computed once, when the object is first initialized.
   */
  private val size56Dp: Float = Dimension.of(56.0f)

  val shape = ShapeToken.CornerExtraSmall

  val onSurfaceColor = ColorRole.OnSurface

  /**
   * Changing onSurfaceColor changes every onSurfaceColorN further down the chain.
   */
  val onSurfaceColor2 = onSurfaceColor

  val onSurfaceColor3 = onSurfaceColor2

  val onSurfaceColor4 = onSurfaceColor3

  /**
   * Has the same argument as size1Dp2 and size1Dp3, but each is computed separately.
   */
  private val size1Dp: Float = Dimension.of(1.0f)

  val onSurfaceColor5 = onSurfaceColor4

  val onSurfaceColor6 = onSurfaceColor5

  val errorColor = ColorRole.Error

  private val onSurfaceColor7 = onSurfaceColor6

  private val errorColor2 = errorColor

  private val onSurfaceVariantColor = ColorRole.OnSurfaceVariant

  private val errorColor3 = errorColor2

  private val errorColor4 = errorColor3

  private val errorColor5 = errorColor4

  private val onSurfaceColor8 = onSurfaceColor7

  private val onErrorContainerColor = ColorRole.OnErrorContainer

  private val onSurfaceVariantColor2 = onSurfaceVariantColor

  private val onErrorContainerColor2 = onErrorContainerColor

  private val errorColor6 = errorColor5

  private val onErrorContainerColor3 = onErrorContainerColor2

  val onSurfaceColor9 = onSurfaceColor8

  val errorColor7 = errorColor6

  val onSurfaceVariantColor3 = onSurfaceVariantColor2

  val errorColor8 = errorColor7

  val errorColor9 = errorColor8

  val errorColor10 = errorColor9

  val onSurfaceColor10 = onSurfaceColor9

  val primaryColor2 = primaryColor

  val onSurfaceVariantColor4 = onSurfaceVariantColor3

  val primaryColor3 = primaryColor2

  private val size2Dp: Float = Dimension.of(2.0f)

  val onSurfaceVariantColor5 = onSurfaceVariantColor4

  val onSurfaceVariantColor6 = onSurfaceVariantColor5

  private val onSurfaceColor11 = onSurfaceColor10

  private val onSurfaceColor12 = onSurfaceColor11

  private val onSurfaceVariantColor7 = onSurfaceVariantColor6

  private val onSurfaceColor13 = onSurfaceColor12

  private val size1Dp2: Float = Dimension.of(1.0f)

  private val onSurfaceVariantColor8 = onSurfaceVariantColor7

  private val onSurfaceVariantColor9 = onSurfaceVariantColor8

  val onSurfaceColor14 = onSurfaceColor13

  /**
   * bodyLargeStyle2 aliases this value, while bodySmallStyle has no alias.
   */
  private val bodyLargeStyle = TypographyToken.BodyLarge

  val onSurfaceVariantColor10 = onSurfaceVariantColor9

  val onSurfaceVariantColor11 = onSurfaceVariantColor10

  val onSurfaceVariantColor12 = onSurfaceVariantColor11

  val onSurfaceVariantColor13 = onSurfaceVariantColor12

  private val bodyLargeStyle2 = bodyLargeStyle

  val onSurfaceVariantColor14 = onSurfaceVariantColor13

  private val size24Dp: Float = Dimension.of(24.0f)

  /**
   * Outline is the only color role here with no alias chain.
   */
  val outlineColor = ColorRole.Outline

  private val size1Dp3: Float = Dimension.of(1.0f)

  val onSurfaceVariantColor15 = onSurfaceVariantColor14

  private val bodySmallStyle = TypographyToken.BodySmall

  val onSurfaceVariantColor16 = onSurfaceVariantColor15

  /**
   * Repeats size24Dp's argument as a separate value.
   */
  private val size24Dp2: Float = Dimension.of(24.0f)
}
