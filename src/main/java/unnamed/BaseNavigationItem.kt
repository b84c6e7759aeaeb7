package unnamed

/**
 * A row of the menu lists that MenuAdapter shows. Sealed, so the adapter's `when` over the rows
 * needs no else branch.
 */
sealed class BaseNavigationItem

/** A section header row; its title is the header text. */
abstract class SectionHeaderItem(open val title: String) : BaseNavigationItem()

/** A fixed section header, which stays when the list reloads its subscriptions. */
class SectionTitleItem(title: String) : SectionHeaderItem(title)

/** The row shown while a section loads. */
object LoadingSection : BaseNavigationItem()

/** The row that reloads a section that failed to load. */
object RetrySection : BaseNavigationItem()
