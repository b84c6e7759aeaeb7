package unnamed

interface BipDriveLoginView : LoadingView, BaseScreenView {
    /**
     * Takes the entered credentials plus the OBEs of that account.
     */
    fun submitLogin(username: String, password: String, obes: List<DriveIdentity>)
}
