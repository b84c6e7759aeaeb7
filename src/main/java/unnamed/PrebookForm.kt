package unnamed

// The prebook being set up, as the setup screen, its view and its presenter name it: BookingModel,
// whose mappers (toSessionPromise, toOffstreetModel, the summary events) it goes through.
typealias PrebookForm = BookingModel
