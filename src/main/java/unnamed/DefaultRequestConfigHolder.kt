/*
 * Copies TextStyle2.Default, setting the platform style and a centered, untrimmed line height
 * style.
 */
package unnamed

private val defaultLineHeightStyle: LineHeightStyle =
    LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)

internal val defaultRequestConfig: TextStyle2 =
    TextStyle2.Default.copy(
        platformStyle = defaultPlatformStyle(),
        lineHeightStyle = defaultLineHeightStyle,
    )
