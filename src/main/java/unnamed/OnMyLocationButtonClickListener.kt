package unnamed

/** Callback invoked when the My Location button is clicked. */
fun interface OnMyLocationButtonClickListener {
    /**
     * A fun interface, so a no-argument lambda can be passed wherever this listener is expected.
     */
    fun onMyLocationButtonClick()
}
