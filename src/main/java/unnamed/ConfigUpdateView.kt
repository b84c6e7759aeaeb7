package unnamed

interface ConfigUpdateView : BaseView2 {
    fun onConfigSaved()

    /**
     * Sets one flag, addressed by its config id.
     */
    fun setConfigFlag(configId: String, value: Boolean)
}
