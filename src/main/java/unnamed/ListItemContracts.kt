package unnamed

/**
 * Contracts of the list item components.
 */
interface ListItemContracts {
    interface Row {
        /**
         * The configuration a row list item is set up with.
         */
        interface RowListItemSetupConfig

        /**
         * A row list item that is set up with a configuration of type [T].
         */
        interface RowListItemComponent<T : RowListItemSetupConfig> {
            fun setup(setupConfig: T)
        }
    }
}
