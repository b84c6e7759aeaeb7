package unnamed

/**
 * Bus event with no data, posted when the parking setup flow ends or its position changes;
 * subscribers match it (or a subclass such as PlaceholderView) by class.
 */
open class BaseComponent
