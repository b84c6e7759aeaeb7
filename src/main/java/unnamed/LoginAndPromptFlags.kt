/*
 * Read-only flags reporting whether the user is logged in and whether to show a prompt.
 */
package unnamed

interface LoginAndPromptFlags {
    val isLoggedIn: Boolean
    val isShowPrompt: Boolean
}
