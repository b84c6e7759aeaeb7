/*
 * Holds one vector path's geometry with its fill, stroke and trim settings as read-only
 * properties. It gives instances value equality over all fourteen constructor properties. equals
 * and hashCode cover the same set of fields, though hashCode folds them in a different order.
 */
package unnamed

internal class VectorPath(
    public val name: String,
    public val pathData: List<Gx1>,
    public val pathFillType: Cx1,
    public val fill: Kn?,
    public val fillAlpha: Float,
    public val stroke: Kn?,
    public val strokeAlpha: Float,
    public val strokeLineWidth: Float,
    public val strokeLineCap: B82,
    public val strokeLineJoin: C82,
    public val strokeLineMiter: Float,
    public val trimPathStart: Float,
    public val trimPathEnd: Float,
    public val trimPathOffset: Float
) : iu2() {

    /**
     * pathData, a list compared element by element, is checked last. So instances that differ in
     * any other field return false without walking the list. The class is final, so the is check
     * means exactly VectorPath.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorPath) return false

        if (name != other.name) return false
        if (fill != other.fill) return false
        if (fillAlpha != other.fillAlpha) return false
        if (stroke != other.stroke) return false
        if (strokeAlpha != other.strokeAlpha) return false
        if (strokeLineWidth != other.strokeLineWidth) return false
        if (strokeLineCap != other.strokeLineCap) return false
        if (strokeLineJoin != other.strokeLineJoin) return false
        if (strokeLineMiter != other.strokeLineMiter) return false
        if (trimPathStart != other.trimPathStart) return false
        if (trimPathEnd != other.trimPathEnd) return false
        if (trimPathOffset != other.trimPathOffset) return false
        if (pathFillType != other.pathFillType) return false
        if (pathData != other.pathData) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, and a null
        // fill or stroke adds 0. For two fields a then b, that gives 31*hash(a)+hash(b).
        // Reordering the steps changes every hash.
        var result = name.hashCode()
        result = 31 * result + pathData.hashCode()
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeLineWidth.hashCode()
        result = 31 * result + strokeLineCap.hashCode()
        result = 31 * result + strokeLineJoin.hashCode()
        result = 31 * result + strokeLineMiter.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + pathFillType.hashCode()
        return result
    }
}
