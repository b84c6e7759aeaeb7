package unnamed

/**
 * The privacy and cookies consents: loads them, submits the user's choices, accepts or refuses all.
 */
interface CookiesInteractor : ConsentApi
