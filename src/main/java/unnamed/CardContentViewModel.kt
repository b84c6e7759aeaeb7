package unnamed

/**
 * What a card component shows as its content.
 */
interface CardContentViewModel
