package unnamed

/**
 * The base of the rows that the home and menu lists show (banners, product cards, menu options).
 */
abstract class BaseViewModel
