package unnamed

interface FloatValueProperty:
    ValueHolder,
    MutableValueHolder {
    override val floatValue: Float

    //region ValueHolder
    override val value: Float get() = floatValue
    //endregion

    //region MutableValueHolder

    fun setFloatValue(value: Float) = applyFloat(value)
    /**
     * Any Number is accepted and narrowed to Float, so a Double may lose precision. A null or
     * non-numeric value throws.
     */
    override fun setValue(value: Any?) = setFloatValue((value as Number).toFloat())
    //endregion

    //region Internal
    fun applyFloat(value: Float)
    //endregion
}
