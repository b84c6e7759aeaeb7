package unnamed

/**
 * All three setters accept null as well as a ParkingType2.
 */
interface TypeSelectionView : BaseView {
    fun setTypeSelected(type: ParkingType2?)
    fun setTypeHighlighted(type: ParkingType2?)
    fun setTypeVisible(type: ParkingType2?)
}
