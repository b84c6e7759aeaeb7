package unnamed

/**
 * Base of the sealed state types that a screen is in ([ScreenState], [UiState]).
 */
abstract class ViewState
