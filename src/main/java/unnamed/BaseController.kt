/*
 * Abstract base whose constructor always passes false and null to its parent.
 */
package unnamed

abstract class BaseController protected constructor() : BaseControllerBase(false, null)
