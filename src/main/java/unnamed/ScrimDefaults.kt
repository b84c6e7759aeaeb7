/*
 * Exposes ColorRole.Scrim as the shared default scrim color role.
 */
package unnamed

object ScrimDefaults {
  val scrimColor: ColorRole = ColorRole.Scrim
}
