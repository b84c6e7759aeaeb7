/*
 * Describes a MonthNames list, with equality and hash code based only on its items.
 */
package unnamed

internal class MonthNameDescriptor(private val names: MonthNames) : ListItemDescriptor<MonthName>(MonthNameType.instance, names.items, "monthName") {

    override fun equals(other: Any?): Boolean = other is MonthNameDescriptor && names.items == other.names.items

    override fun hashCode() = names.items.hashCode()

}
