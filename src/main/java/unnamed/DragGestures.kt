/*
 * Builds a modifier by passing two handler objects to NX1.i with M61.a_4, and both handlers update
 * the given selection for the given key. Every event fetches coordinates anew through
 * layoutCoordinates and leaves the selection alone when they are null or F() is false. Down events
 * call selection.g and store the position. Later events call selection.i against lastPosition,
 * which moves only when i returns true. a(), onCancel and onStop call selection.h, the last two
 * only while WX1.b(selection, key) holds.
 */
package unnamed

fun dragModifier(
    selection: VX1,
    key: Long,
    layoutCoordinates: () -> hP0?
): M61 {
    // Mouse driven selection
    val dragListener = object : W71 {
        // Starts at pj1.b.c(); the move handlers pass it to i as the previous point.
        private var lastPosition = pj1.b.c()

        // Pointer down with the given adjustment
        override fun c(downPosition: Long, adjustment: IX1): Boolean {
            val coordinates = layoutCoordinates() ?: return false
            if (!coordinates.F()) return false

            selection.g(coordinates, downPosition, adjustment, false)

            lastPosition = downPosition

            // The return value comes from WX1.b(selection, key) after g runs, not from g itself.
            return WX1.b(selection, key)
        }

        // Pointer down extending the current selection
        override fun e(downPosition: Long): Boolean {
            val coordinates = layoutCoordinates() ?: return false
            if (!coordinates.F()) return false

            val hasMoved = selection.i(
                coordinates,
                downPosition,
                lastPosition,
                false,
                IX1.a_4.l(),
                false
            )
            // An update that i rejects leaves lastPosition unchanged, so the next event is
            // compared with the last accepted point.
            if (hasMoved) {
                lastPosition = downPosition
            }
            return WX1.b(selection, key)
        }

        // Drag with the given adjustment
        override fun b(dragPosition: Long, adjustment: IX1): Boolean {
            // Unlike the down handlers, null coordinates here still return true.
            val coordinates = layoutCoordinates()
            if (coordinates != null) {
                if (!coordinates.F()) return false
                if (!WX1.b(selection, key)) return false

                val hasMoved = selection.i(
                    coordinates,
                    dragPosition,
                    lastPosition,
                    false,
                    adjustment,
                    false
                )
                if (hasMoved) {
                    lastPosition = dragPosition
                }
            }
            return true
        }

        // Drag extending the current selection
        override fun d(dragPosition: Long): Boolean {
            val coordinates = layoutCoordinates()
            if (coordinates != null) {
                if (!coordinates.F()) return false
                if (!WX1.b(selection, key)) return false

                val hasMoved = selection.i(
                    coordinates,
                    dragPosition,
                    lastPosition,
                    false,
                    IX1.a_4.l(),
                    false
                )
                if (hasMoved) {
                    lastPosition = dragPosition
                }
            }
            return true
        }

        override fun a() {
            selection.h()
        }
    }
    // Touch driven selection
    val dragGestureHandler = object : Pj2 {
        // Accumulate drag deltas
        private var lastPosition = pj1.b.c()
        // cumulative gathers deltas through pj1.r since the last accepted move, so movement that i
        // rejects carries over into the next attempt.
        private var cumulative = pj1.b.c()

        override fun a(point: Long) {
        }

        override fun b(startPoint: Long) {
            val coordinates = layoutCoordinates()
            if (coordinates != null) {
                if (!coordinates.F()) return
                // The touch path passes true where the mouse handlers pass false, both here and as
                // the last argument to i.
                selection.g(coordinates, startPoint, IX1.a_4.n(), true)
                lastPosition = startPoint
            }
            // This check runs even when coordinates were null, so cumulative can be reset without
            // g having run.
            if (!WX1.b(selection, key)) return
            cumulative = pj1.b.c()
        }

        override fun c() {
        }

        override fun d(delta: Long) {
            val coordinates = layoutCoordinates()
            if (coordinates != null) {
                if (!coordinates.F()) return
                if (!WX1.b(selection, key)) return

                cumulative = pj1.r(cumulative, delta)

                // The candidate point is built from lastPosition and the running cumulative, not
                // from the latest delta alone.
                val newPosition = pj1.r(lastPosition, cumulative)

                val hasMoved = selection.i(
                    coordinates,
                    newPosition,
                    lastPosition,
                    false,
                    IX1.a_4.n(),
                    true
                )

                if (hasMoved) {
                    lastPosition = newPosition
                    cumulative = pj1.b.c()
                }
            }
        }

        override fun onCancel() {
            if (WX1.b(selection, key)) {
                selection.h()
            }
        }

        override fun onStop() {
            if (WX1.b(selection, key)) {
                selection.h()
            }
        }
    }
    return NX1.i(M61.a_4, dragListener, dragGestureHandler)
}
