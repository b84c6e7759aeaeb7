/*
 * Builds the Filled.Search vector icon on first read and returns the same instance afterwards from
 * a file-level cache shared by every Icons.IconsScope receiver.
 */
package unnamed

val Icons.IconsScope.Search: ImageVector
  get() {
    if (cachedIcon != null) {
      return cachedIcon!!
    }
    cachedIcon = materialIcon(name = "Filled.Search") {
      materialPath {
        // The first subpath traces the outer lens ring and the handle toward the lower right.
        this.moveTo(15.5f, 14.0f)
        this.horizontalLineToRelative(-0.79f)
        this.lineToRelative(-0.28f, -0.27f)
        this.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
        this.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
        this.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
        this.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
        this.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
        this.lineToRelative(0.27f, 0.28f)
        this.verticalLineToRelative(0.79f)
        this.lineToRelative(5.0f, 4.99f)
        this.lineTo(20.49f, 19.0f)
        this.lineToRelative(-4.99f, -5.0f)
        this.close()
        // The second subpath traces the inner circle of radius 4.5 centred at 9.5, 9.5.
        this.moveTo(9.5f, 14.0f)
        this.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
        this.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
        this.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
        this.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
        this.close()
      }
    }
    return cachedIcon!!
  }

private var cachedIcon: ImageVector? = null
