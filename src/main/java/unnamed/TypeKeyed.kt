package unnamed

interface TypeKeyed : BaseKeyed {
    companion object Keys {
        /**
         * The key is "type". It is a computed getter, not a stored field.
         */
        val typeName: String
            get() = "type"
    }
}
