package unnamed

// The item that closes a group in a grouped detail list.
interface FooterItem
