package unnamed

/**
 * Marks the home screen (HomeActivity); its calls come through ParkingOptionsView.
 */
interface HomeViewListener
