/*
 * A horizontal pager composable that passes all its settings to JQ0.a, fixing the orientation to
 * horizontal. A snap-offset helper turns a snap position and the current scroll fraction into a
 * pixel offset. A modifier helper attaches forward and backward scroll actions to semantics; each
 * action checks the pager state first and then launches the scroll on the given coroutine scope.
 */
package unnamed

import androidx.compose.runtime.Composable
import kotlin.math.roundToInt

@Composable
public fun HorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = androidx.compose.foundation.layout.n.a(Dp(0f)),
    pageSize: PageSize = PageSize.Fill,
    beyondViewportPageCount: Int = 0,
    pageSpacing: Dp = Dp(0f),
    verticalAlignment: Alignment.Vertical = Alignment.Companion.i(),
    flingBehavior: FlingBehavior2 = PagerDefaults.flingBehavior(
        state = state
    ),
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((page: Int) -> Any)? = null,
    nestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal),
    snapPosition: SnapPosition =
        SnapPosition.a,
    content: @Composable PagerScope.(page: Int) -> Unit,
) {
    // Orientation and horizontal alignment are fixed here; callers can set only the vertical
    // alignment.
    JQ0.a(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        userScrollEnabled = userScrollEnabled,
        pageSize = pageSize,
        beyondViewportPageCount = beyondViewportPageCount,
        pageSpacing = pageSpacing,
        orientation = Orientation.Horizontal,
        flingBehavior = flingBehavior,
        reverseLayout = reverseLayout,
        key = key,
        pageNestedScrollConnection = nestedScrollConnection,
        horizontalAlignment = Alignment.Companion.g(),
        verticalAlignment = verticalAlignment,
        snapPosition = snapPosition,
        content = content,
    )
}

public fun SnapPosition.calculateSnapOffset(
    layoutSize: Int,
    pageSize: Int,
    spaceBetweenPages: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    currentPage: Int,
    currentPageOffsetFraction: Float,
    pageCount: Int,
): Int {
    // The page offset comes from the receiver's own position calculation, before any partial
    // scroll is taken into account.
    val pageOffset = position(
        layoutSize,
        pageSize,
        beforeContentPadding,
        afterContentPadding,
        currentPage,
        pageCount
    )

    // The fractional scroll is scaled by one page plus its spacing and then subtracted; for
    // example, a position of 20, a page size of 100, spacing of 10 and a fraction of 0.5 give 20 -
    // 55 = -35.
    return (pageOffset - (currentPageOffsetFraction * (pageSize + spaceBetweenPages)))
        .roundToInt()
}

internal fun Modifier.pagerScrollable(
    state: PagerState,
    reverseLayout: Boolean,
    scope: CoroutineScope,
    userScrollEnabled: Boolean,
): Modifier {
    // When user scroll is disabled, no semantics scroll actions are added at all.
    return if (userScrollEnabled) {
        this.then(
            Modifier.semantics(
                properties = {
                    if (reverseLayout) {
                        // With reverseLayout, the forward and backward actions are attached
                        // through J and D instead of F and H.
                        nY1.J(
                            this,
                            scrollAction = { launchScrollForward(state, scope) }
                        )
                        nY1.D(
                            this,
                            scrollAction = { launchScrollBackward(state, scope) }
                        )
                    } else {
                        nY1.F(
                            this,
                            scrollAction = { launchScrollForward(state, scope) }
                        )
                        nY1.H(
                            this,
                            scrollAction = { launchScrollBackward(state, scope) }
                        )
                    }
                }
            )
        )
    } else {
        // Chaining the empty Modifier leaves this modifier unchanged.
        this.then(Modifier)
    }
}

private fun launchScrollForward(state: PagerState, scope: CoroutineScope): Boolean {
    // Returns true once the coroutine is launched, not after the scroll finishes; it returns false
    // without launching when state.d() is false.
    return if (state.d()) {
        scope.launch {
            Nq1.f(state)
        }
        true
    } else {
        false
    }
}

private fun launchScrollBackward(state: PagerState, scope: CoroutineScope): Boolean {
    // Mirrors the forward case, but is gated by state.e() and runs Nq1.e.
    return if (state.e()) {
        scope.launch {
            Nq1.e(state)
        }
        true
    } else {
        false
    }
}
