/*
 * Describes a selection confined to one piece of content, so the start, end and selection info are
 * all the same object and size is 1. Crossed state and change detection come from the two slots,
 * the handle flag and that shared info.
 */
package unnamed

@OptIn(ExperimentalFoundationApi2::class)
internal class SingleSelectionLayout(
	override val isStartHandle: Boolean,
	override val startSlot: Int,
	override val endSlot: Int,
	override val previousSelection: Selection2?,
	override val info: UtfSurrogatesDecoder
) : SelectionLayout {

	override val selectionInfo: UtfSurrogatesDecoder get() = info

	override val startInfo: UtfSurrogatesDecoder get() = info

	override val endInfo: UtfSurrogatesDecoder get() = info

	/**
	 * For example, startSlot 2 with endSlot 5 gives NOT_CROSSED, while equal slots defer to the
	 * info's own crossed state.
	 */
	override val crossedState: CrossedState
		get() = when {
			startSlot < endSlot -> CrossedState.NOT_CROSSED
			startSlot > endSlot -> CrossedState.CROSSED
			else -> info.crossedState
		}

	override fun forEachInfo(block: (UtfSurrogatesDecoder) -> Unit) {
	}

	override val size: Int
		get() = 1

	/**
	 * Returns changed when there is no previous selection, when other is null or another type, or
	 * when any slot, the handle flag or the info differs.
	 */
	override fun hasChangedFrom(other: SelectionLayout?): Boolean {
		return (previousSelection == null || other == null ||
			other !is SingleSelectionLayout ||
			startSlot != other.startSlot ||
			endSlot != other.endSlot ||
			isStartHandle != other.isStartHandle ||
			!info.isSameAs(other.info))
	}

	override fun toString(): String =
		"SingleSelectionLayout(isStartHandle=$isStartHandle, crossed=$crossedState, info=\n\t$info)"

	companion object
}
