/*
 * Three input modes: default, user input, and prevented user input.
 */
package unnamed

enum class InputMode {
    Default, UserInput, PreventUserInput;
}
