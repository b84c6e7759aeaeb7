package unnamed

// An item of a grouped detail list (header, group header, group item, footer).
interface GroupedDetailItem
