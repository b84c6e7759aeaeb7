package unnamed

interface MultiWindowListenerHost {

    fun addOnMultiWindowModeChangedListener(listener: Consumer3<MultiWindowState>)

    /**
     * Pass the same instance that was added for it to be removed.
     */
    fun removeOnMultiWindowModeChangedListener(listener: Consumer3<MultiWindowState>)
}
