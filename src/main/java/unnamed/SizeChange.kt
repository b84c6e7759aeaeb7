/*
 * Value holder for a size-change animation: an alignment, a function from IntSize to IntSize, an
 * animation spec over IntSize and a clip flag. Equality and hashing cover all four fields.
 */
package unnamed

class SizeChange(
    alignment: Alignment,
    size: Function1<IntSize, IntSize>,
    animationSpec: Transformable2<IntSize>,
    clip: Boolean,
) {
    private val alignment = alignment
    private val size = size
    private val animationSpec = animationSpec
    private val clip = clip

    fun getAlignment(): Alignment {
        return alignment
    }

    fun getSize(): Function1<IntSize, IntSize> {
        return size
    }

    fun getAnimationSpec(): Transformable2<IntSize> {
        return animationSpec
    }

    fun getClip(): Boolean {
        return clip
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SizeChange) {
            return false
        }
        val changeSize = other
        if (alignment != changeSize.alignment) {
            return false
        }
        // The size function is compared with its own equals, which for a plain lambda is identity,
        // so instances built from separate but identical lambdas are unequal.
        if (size != changeSize.size) {
            return false
        }
        if (animationSpec != changeSize.animationSpec) {
            return false
        }
        return clip == changeSize.clip
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier chain over the same four fields equals uses, so equal instances
        // hash alike.
        return (((alignment.hashCode() * 31) + size.hashCode()) * 31 + animationSpec.hashCode()) * 31 + clip.hashCode()
    }

    override fun toString(): String {
        // The label reads ChangeSize, not the class name.
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.size + ", animationSpec=" + this.animationSpec + ", clip=" + clip + ')'
    }
}
