package unnamed

/** How the user got signed in: by entering credentials, or automatically with a stored session. */
enum class AuthSetupType {
    LOGIN,
    AUTO_LOGIN
}
