package unnamed

/**
 * Whether this state should take precedence over [previous] for [loadType].
 */
internal fun LoadState.shouldReplace(previous: LoadState?, loadType: LoadType): Boolean = when {
    previous === null -> true
    // A loaded state always replaces a pending one and is never replaced by one.
    previous is LoadState.Pending && this is LoadState.Loaded -> true
    this is LoadState.Pending && previous is LoadState.Loaded -> false
    this.pageIndex != previous.pageIndex -> true
    this.pageSize != previous.pageSize -> true
    // Replaces when the new state has fewer items for this load type.
    previous.count(loadType) > this.count(loadType) -> true
    else -> false
}
