/*
 * Closed set of four singleton screen states for exhaustive matching.
 */
package unnamed

sealed class UiState : ViewState() {
    object Loading : UiState()
    object Success : UiState()
    object Failure : UiState()
    object Empty : UiState()
}
