/*
 * Holds two cached composable lambdas, each wrapping a singleton body that draws
 * SheetComponents.Sheet with default arguments; the setters are internal, so only this module can
 * replace them.
 */
package unnamed

object ModalBottomSheetComposables {
  var lambda1: Function2<Composer, Int, Unit> =
      ComposableLambda(
          -1524796689, false, ModalBottomSheetLambda1
      )
    internal set
  var lambda2: Function2<Composer, Int, Unit> =
      ComposableLambda(
          2066864887, false, ModalBottomSheetLambda2
      )
    internal set

  internal object ModalBottomSheetLambda1 : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
      // The body runs unless the low two bits of p2 equal 2 while the composer is skipping; in
      // that case the whole group is skipped unchanged.
      if ((p2 and 0x3) != 0x2 || !p1.skipping) {
        // Tracing calls are paired, so traceEventEnd runs only after the matching traceEventStart
        // when tracing is active.
        if (isTraceInProgress()) {
          traceEventStart(-1524796689, p2, -1, "androidx.compose.material3.ComposableSingletons\$ModalBottomSheetKt.lambda-1.<anonymous> (ModalBottomSheet.kt:128)")
        }
        SheetComponents.Sheet(null, 0f, 0f, null, 0L, p1, 196608, 31)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        p1.skipToGroupEnd()
      }
    }
  }

  internal object ModalBottomSheetLambda2 : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
      if ((p2 and 0x3) != 0x2 || !p1.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(2066864887, p2, -1, "androidx.compose.material3.ComposableSingletons\$ModalBottomSheetKt.lambda-2.<anonymous> (ModalBottomSheet.kt:211)")
        }
        SheetComponents.Sheet(null, 0f, 0f, null, 0L, p1, 196608, 31)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        p1.skipToGroupEnd()
      }
    }
  }
}
