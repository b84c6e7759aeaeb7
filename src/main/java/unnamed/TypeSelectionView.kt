package unnamed

/**
 * All three setters accept null as well as a ParkingType.
 */
interface TypeSelectionView : BasicView {
    fun setTypeSelected(type: ParkingType?)
    fun setTypeHighlighted(type: ParkingType?)
    fun setTypeVisible(type: ParkingType?)
}
