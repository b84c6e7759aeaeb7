/*
 * Models a piece of an outline as a list of cubics, either an edge or a corner, and lets each
 * piece return a transformed copy through a TimeEstimator. A corner also carries a vertex and a
 * rounded center, stored as Long values and transformed with the same function, while its
 * convexity passes through unchanged.
 */
package unnamed

abstract class Outline2(val cubics: List<Cubic>) {
    
    /**
     * An edge of the outline.
     */
    class Edge(cubics: List<Cubic>) : Outline2(cubics) {
        override fun transform(f: TimeEstimator): Edge {
            // Returns a new Edge holding each cubic's transformed result in the original order.
            return Edge(buildList { for (i in cubics.indices) add(cubics[i].transform(f)) })
        }

        override fun toString(): String {
            return "Edge"
        }
    }

    /**
     * A corner of the outline, with its vertex, rounded center and convexity.
     */
    class Corner(
        cubics: List<Cubic>,
        private val vertex: Long,
        private val roundedCenter: Long,
        val convex: Boolean,
    ) : Outline2(cubics) {
        override fun transform(f: TimeEstimator): Outline2 {
            val cubics1 = buildList { for (i in cubics.indices) add(cubics[i].transform(f)) }
            // Convexity is copied as is, not recomputed from the transformed points.
            return Corner(
                cubics1,
                vertex.transform(f),
                roundedCenter.transform(f),
                convex
            )
        }

        override fun toString(): String {
            return "Corner: vertex=${vertex.formatVector()}" +
                    ", center=${roundedCenter.formatVector()}" +
                    ", convex=${convex}"
        }
    }

    @Suppress("unused")
    abstract fun transform(f: TimeEstimator): Outline2
}
