package unnamed

interface LoginView3 : LoadingView, BaseView2 {
    /**
     * Takes the entered credentials plus the OBEs of that account.
     */
    fun submitLogin(username: String, password: String, obes: List<DriveIdentity>)
}
