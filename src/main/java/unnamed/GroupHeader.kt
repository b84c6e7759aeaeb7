package unnamed

// The header item of a group in a grouped detail list; a group's index is its header's rank among them.
interface GroupHeader
