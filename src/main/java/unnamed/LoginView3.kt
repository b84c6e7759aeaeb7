package unnamed

interface LoginView3 : LoadingView, BaseView2 {
    /**
     * Takes the entered credentials plus a list of DividerModel items.
     */
    fun submitLogin(username: String, password: String, obes: List<DividerModel>)
}
