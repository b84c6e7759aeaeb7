/*
 * Immutable campaign data for display, with an optional subtitle, optional actions and a
 * three-state label.
 */
package unnamed

data class CampaignViewModel(
  val id: String,
  val title: String,
  val type: CampaignKind,
  val subtitle: String?,
  val description: String,
  val imageUrl: String,
  val labelState: LabelState,
  val linkAction: Action.UriAction?,
  val primaryAction: Action?,
  val secondaryAction: Action.UriAction?,
) {
  enum class LabelState {
    HIDDEN,
    ACTIVE,
    INACTIVE,
  }
}
