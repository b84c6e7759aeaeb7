/*
 * One animation over a list of property holders. When applied, it appends a KeyframeConfig for
 * each supported holder to the PropertyValues entry under that holder's name, creating the entry
 * on first use. Float, object and keyframe-path holders feed FloatPropertyValues,
 * ObjectPropertyValues and PathPropertyValues; 2D and int-keyframe holders add nothing. Equality
 * and hashing cover all five constructor values.
 */
package unnamed

internal class ObjectAnimator(
    private val duration: Int,
    private val startDelay: Int,
    private val repeatCount: Int,
    private val repeatMode: RepeatMode,
    private val holders: List<
        SealedSubclassBase<*>
        >
) : Animator() {
    // A repeat count of -1 repeats forever
    private val totalDuration =
        if (repeatCount == -1) Int.MAX_VALUE else duration * (repeatCount +
            1) + startDelay

    /**
     * Delays add up through nesting. With parentDelay 50 and startDelay 100, the config starts at
     * 150. With duration 300 and repeatCount 2, totalDuration is 300*3+100 = 1000.
     */
    override fun applyToPropertyValues(
        propertyValuesMap: ControlByteHashMap<String, PropertyValues<*>>,
        overallDuration: Int,
        parentDelay: Int
    ) {
        for (holder in holders) {
            // Branches for PropertyValuesHolder2D and IntKeyframeAnimator are empty, so those
            // holders contribute nothing here.
            when (holder) {
                is PropertyValuesHolder2D -> {}
                is PropertyValuesHolderFloat -> {
                    // A missing name yields a new FloatPropertyValues. If an entry of another
                    // PropertyValues subtype has the same name, the cast throws
                    // ClassCastException.
                    val n = propertyValuesMap.get(holder.name) as FloatPropertyValues? ?: FloatPropertyValues()
                    n.values.add(
                        KeyframeConfig(
                            parentDelay + this.startDelay,
                            this.duration,
                            repeatCount,
                            repeatMode,
                            holder
                        )
                    )
                    // Needed to register a new entry; for an existing one it stores the same
                    // object again.
                    propertyValuesMap.put(holder.name, n)
                }

                is PropertyValuesHolderObject -> {
                    val n = propertyValuesMap.get(holder.name) as ObjectPropertyValues? ?: ObjectPropertyValues()
                    n.values.add(
                        KeyframeConfig(
                            parentDelay + this.startDelay,
                            this.duration,
                            repeatCount,
                            repeatMode,
                            holder
                        )
                    )
                    propertyValuesMap.put(holder.name, n)
                }

                is KeyframesProperty -> {
                    val n = propertyValuesMap.get(holder.name) as PathPropertyValues? ?: PathPropertyValues()
                    n.values.add(
                        KeyframeConfig(
                            parentDelay + this.startDelay,
                            this.duration,
                            repeatCount,
                            repeatMode,
                            holder
                        )
                    )
                    propertyValuesMap.put(holder.name, n)
                }

                is IntKeyframeAnimator -> {}
            }
        }
    }

    /**
     * Precomputed at construction; Int.MAX_VALUE when repeating forever.
     */
    override fun getTotalDuration(): Int {
        return totalDuration
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectAnimator) return false

        if (duration != other.duration) return false
        if (startDelay != other.startDelay) return false
        if (repeatCount != other.repeatCount) return false
        if (repeatMode != other.repeatMode) return false
        // Holders are compared with List equality, element by element and in order.
        if (holders != other.holders) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal animators hash alike.
     */
    override fun hashCode(): Int {
        var result = duration
        result = 31 * result + startDelay
        result = 31 * result + repeatCount
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + holders.hashCode()
        return result
    }

    override fun toString(): String {
        return "ObjectAnimator(duration=$duration, startDelay=$startDelay, repeatCount=$repeatCount, repeatMode=$repeatMode, holders=$holders)"
    }

}
