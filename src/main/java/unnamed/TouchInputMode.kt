/*
 * Lists three touch input modes: default, user input, and input prevented.
 */
package unnamed

enum class TouchInputMode {
    Default,
    UserInput,
    PreventUserInput
}
