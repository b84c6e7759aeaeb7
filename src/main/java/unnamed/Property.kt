/*
 * Concrete IProperty pairing an accessor with a name, by default the accessor's name.
 */
package unnamed

class Property<Target : Any, Type : Any>(
    override val accessor: Accessor<Target, Type>,
    override val name: String = accessor.name,
    override val defaultValue: Type? = null,
    override val sign: Filter2<Target>? = null
) : IProperty<Target, Type>()
