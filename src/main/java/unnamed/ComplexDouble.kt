/*
 * Pair of real and imaginary doubles with value equality and a matching hash. The fields are never
 * reassigned here, and callers see them only through read-only properties.
 */
package unnamed

class ComplexDouble(private var _real: Double, private var _imaginary: Double) {

    val imaginary: Double
        get() = _imaginary

    val real: Double
        get() = _real

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComplexDouble) return false

        // compareTo, unlike ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0. This
        // matches Double.hashCode, so equal objects also hash alike.
        if (_real.compareTo(other._real) != 0) return false
        if (_imaginary.compareTo(other._imaginary) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _real.hashCode()
        result = 31 * result + _imaginary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplexDouble(_real=$_real, _imaginary=$_imaginary)"
    }
}
