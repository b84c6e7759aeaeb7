/*
 * Base for routes whose controllers are built with fullscreen enabled.
 */
package unnamed

sealed class FullscreenRoute : BaseControllerBase(isFullscreen = true)
