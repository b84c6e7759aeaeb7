/*
 * UtilityBase subclass that carries only a title string.
 */
package unnamed

class TitleState(val title: String) : UtilityBase()
