package unnamed

/**
 * The setup configuration of a list item component; a list can hold the setups of several
 * component kinds and dispatch on their type.
 */
interface ComponentSetup
