package unnamed

/**
 * A node of the UI tree that handlers such as [Listener] are attached to; the code built so far uses
 * none of its members.
 */
interface BaseItem
